/*
 * Keeps one MobStick per player name and applies the mobstick command to it: a mob argument
 * creates or retargets a stick, and no argument removes it. The map is shared through
 * Plugin.sticks, so PlayerListener reads the same entries that commands write. An entry outlives
 * being disabled, and it keeps its use history.
 */
package lc.Luphie.mobstick;

import java.util.HashMap;

import lc.Luphie.mobstick.utils.MobStick;

import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Player;

public class Branch {
	private HashMap<String, MobStick> stickList = new HashMap<String, MobStick>();

	public void becomeAStick(Player playa, String mob) {
		// The check compares the upper-cased name against the configured list, so entries in
		// lcms.allowed-mobs must be written in upper case to match.
		if(!Plugin.instance.getConfig().getList("lcms.allowed-mobs").contains(mob.toUpperCase())){
			playa.sendMessage("Mob Type not allowed!");
			return;
		}
		if(stickList.containsKey(playa.getName())){
			MobStick mS = stickList.get(playa.getName());
			// Refreshes the stored Player so that later permission checks in checkPer use the one
			// issuing this command.
			mS.setOwner(playa);
			if(mS.isEnabled()){
				if(mS.setMob(mob.toUpperCase())) playa.sendMessage("MobStick mob changed!");
				else playa.sendMessage(mS.getWarning());
			} else {
				mS.setEnabled(true);
				if(mS.setMob(mob.toUpperCase())) playa.sendMessage("Mob stick enabled, right click to throw mobs!");
				else playa.sendMessage(mS.getWarning());
			}
		} else {
			playa.sendMessage("Mob stick enabled, right click to throw mobs!");
			try {
				stickList.put(playa.getName(), new MobStick(CreatureType.valueOf(mob.toUpperCase()), playa));
			} catch(IllegalArgumentException e){
				playa.sendMessage("Invalid mob type!");
				return;
			}
		}
	}

	public void unsetMobStick(Player playa) {
		if(stickList.containsKey(playa.getName())){
			stickList.remove(playa.getName());
			playa.sendMessage("MobStick disabled!");
		}
	}

	public boolean contains(String playerName) {
		return stickList.containsKey(playerName);
	}

	public MobStick getStick(Player player) {
		return this.getStick(player.getName());
	}

	public MobStick getStick(String playerName) {
		if(stickList.containsKey(playerName)) return stickList.get(playerName);
		return null;
	}

}
