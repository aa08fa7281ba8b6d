package mc.bukkit.MSWS.AntiSpam;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class BlacklistCommand implements CommandExecutor, TabCompleter {

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String arg,
			String[] args) {
		List<String> result = new ArrayList<String>();
		if(sender.hasPermission("as.command.blacklist")){
			if(args.length < 2){
				for(String opt: new String[] {"add","remove","clear","list"})
					if(opt.startsWith(args[args.length-1].toLowerCase()))
						result.add(opt);
			}
			if(args.length == 2 && args[0].equalsIgnoreCase("remove")){
				for(String ip: Main.blacklist.getStringList("List"))
					if(ip.startsWith(args[1].toLowerCase())) result.add(ip);
				return result;
			}
		}
		return result;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel,
			String[] args) {
		if(sender.hasPermission("as.command.blacklist")){
			if(args.length <= 0) return false;
			switch(args[0].toLowerCase()){
			case "add":
				if(args.length > 1){
					String ip = "";
					for(String res: args)
						if(!res.equals(args[0]))
							ip += res+" ";
					ip = ip.trim();
					List<String> ips = Main.blacklist.getStringList("List");
					ips.add(ip);
					Main.blacklist.set("List", ips);
					Main.save.add("blacklist");
					MSG.tell(sender,"&9Blacklist> &7Succesfully added \"&e"+ip+"&7\" to the blacklist.");
				}else
					MSG.tell(sender,"/blacklist add [message]");
				break;
			case "remove":
				if(args.length > 1){
					String ip = "";
					for(String res: args)
						if(!res.equals(args[0]))
							ip += res+" ";
					ip = ip.trim();
					if(Main.blacklist.getStringList("List").contains(ip)){
						List<String> ips = Main.blacklist.getStringList("List");
						ips.remove(ip);
						Main.blacklist.set("List", ips);
						Main.save.add("blacklist");
						MSG.tell(sender,"&9Blacklist> &7Succesfully removed \"&e"+ip+"&7\" from the blacklist.");
					}else
						MSG.tell(sender,"&9Blacklist> &7That message is not blacklisted.");
				}else
					MSG.tell(sender,"/blacklist remove [message]");
				break;
			case "list":
				MSG.tell(sender,"&9Blacklist> &7Listing Blacklist");
				for(String res: Main.blacklist.getStringList("List"))
					MSG.tell(sender,res);
				break;
			case "clear":
				Main.blacklist.set("List", new ArrayList<String>());
				Main.save.add("blacklist");
				MSG.tell(sender, "&9Blacklist> &7Blacklist was cleared.");
				break;
			}
		}else
			MSG.noPerm(sender);
		return true;
	}

}
