/*
 * Lets permitted senders edit the "List" phrase list in the blacklist config with the add, remove,
 * list and clear subcommands, and tab-completes them. Each change is made to Main.blacklist in
 * memory, and then "blacklist" is queued in Main.save so that Main's saver writes the file later.
 * Events reads the same list for every chat message, so edits apply at once.
 */
package mc.bukkit.MSWS.AntiSpam;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class BlacklistCommand implements CommandExecutor, TabCompleter {

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label,
			String[] args) {
		List<String> result = new ArrayList<String>();
		if(sender.hasPermission("as.command.blacklist")){
			// While the first argument is being typed, offer the subcommands that start with its
			// lowercased text.
			if(args.length < 2){
				for(String opt: new String[] {"add","remove","clear","list"})
					if(opt.startsWith(args[args.length-1].toLowerCase()))
						result.add(opt);
			}
			// For the second argument of remove, offer stored phrases that start with the
			// lowercased text typed so far.
			if(args.length == 2 && args[0].equalsIgnoreCase("remove")){
				for(String phrase: Main.blacklist.getStringList("List"))
					if(phrase.startsWith(args[1].toLowerCase())) result.add(phrase);
				return result;
			}
		}
		return result;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel,
			String[] args) {
		if(sender.hasPermission("as.command.blacklist")){
			// Returning false makes Bukkit show the command's usage. An unknown subcommand falls
			// through the switch and returns true with no reply.
			if(args.length <= 0) return false;
			switch(args[0].toLowerCase()){
			case "add":
				if(args.length > 1){
					String phrase = "";
					// Joins the words after the subcommand with spaces, so "/blacklist add free
					// coins" stores "free coins".
					for(String res: args)
						if(!res.equals(args[0]))
							phrase += res+" ";
					phrase = phrase.trim();
					List<String> phrases = Main.blacklist.getStringList("List");
					phrases.add(phrase);
					Main.blacklist.set("List", phrases);
					Main.save.add("blacklist");
					MSG.tell(sender,"&9Blacklist> &7Succesfully added \"&e"+phrase+"&7\" to the blacklist.");
				}else
					MSG.tell(sender,"/blacklist add [message]");
				break;
			case "remove":
				if(args.length > 1){
					String phrase = "";
					for(String res: args)
						if(!res.equals(args[0]))
							phrase += res+" ";
					phrase = phrase.trim();
					// Removal needs an exact, case-sensitive match with a stored phrase.
					if(Main.blacklist.getStringList("List").contains(phrase)){
						List<String> phrases = Main.blacklist.getStringList("List");
						phrases.remove(phrase);
						Main.blacklist.set("List", phrases);
						Main.save.add("blacklist");
						MSG.tell(sender,"&9Blacklist> &7Succesfully removed \"&e"+phrase+"&7\" from the blacklist.");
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
