/*
 * Sets Main.slow, the cooldown in seconds that Events enforces between messages. "0" or "off"
 * disables it, and any integer sets it, so "/chatslow 10" gives a 10000 ms wait.
 */
package mc.bukkit.MSWS.AntiSpam;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ChatSlowCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel,
			String[] args) {
		if(sender.hasPermission("as.command.chatslow")){
			if(args.length <= 0) return false;
			switch(args[0].toLowerCase()){
			case "0":
			case "off":
				Main.slow = 0;
				MSG.tell(Main.config.getString("ChatSlowDisabled").replace("%time%", args[0]));
				break;
			default:
				boolean isNum = true;
				try{
					Integer.valueOf(args[0]);
				}catch(Exception e){isNum = false;}
				if(isNum){
					Main.slow = Integer.valueOf(args[0]);
					MSG.tell(Main.config.getString("ChatSlowChanged").replace("%time%", TimeManagement.getTime(Main.slow*1000)));
				}else
					MSG.tell(sender, "&9ChatSlow> &7Unknown duration.");
			}
			// The shared timestamps are cleared for every argument, so each player's cooldown
			// starts again from their next message.
			Events.time.clear();
		}else
			MSG.noPerm(sender);
		return true;
	}

}
