/*
 * Holds one player's mob stick: the creature to spawn, an on/off flag and a queue of past use
 * times. PlayerListener calls checkPer before a spawn and usedStick after a successful one.
 * checkPer enforces the cooldown and the times-per-period limit, and on refusal it leaves the
 * reason in lastMessage for getWarning.
 */
package lc.Luphie.mobstick.utils;

import java.util.Date;
import java.util.Deque;
import java.util.LinkedList;

import lc.Luphie.mobstick.Plugin;

import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Player;

public class MobStick {
	private Player owner = null;
	private CreatureType mob = null;
	/**
	 * Use times are whole seconds from Date.getTime()/1000, with the oldest at the head and new
	 * ones appended at the tail.
	 */
	private Deque<Long> times = new LinkedList<Long>();
	private String lastMessage = "";
	private boolean enabled = true;
	public MobStick(CreatureType mob, Player player){
		this.mob = mob;
		this.owner = player;
	}
	public Player getOwner() {
		return owner;
	}
	public void setOwner(Player player){
		this.owner = player;
	}
	public void setEnabled(boolean iAm){
		this.enabled = iAm;
	}
	public boolean isEnabled(){
		return enabled;
	}
	public String getWarning(){
		return this.lastMessage;
	}
	public CreatureType getMob(){
		return this.mob;
	}
	public boolean setMob(CreatureType mob){
		this.mob = mob;
		return true;
	}
	public boolean setMob(String mobName){
		try{
			this.mob = CreatureType.valueOf(mobName.toUpperCase());
			return true;
		} catch (IllegalArgumentException e){
		}
		// Reached only when valueOf rejects the name, so the current mob is left unchanged.
		lastMessage = "Invalid mob type specified!";
		return false;
	}

	// Length of the named period in seconds, 0 if unknown
	private int periodSeconds(String type){
		if(type.equalsIgnoreCase("MINUTE")) return 60;
		else if(type.equalsIgnoreCase("HOUR")) return 3600;
		else if(type.equalsIgnoreCase("DAY")) return 86400;
		else return 0;
	}

	public boolean checkPer(){
		// The first use is always allowed, and holders of mobstick.ignorelimits skip every limit.
		if(times.isEmpty()) return true;
		if(this.owner.hasPermission("mobstick.ignorelimits")) return true;
		long timeNow = new Date().getTime()/1000;
		// limitTimes is the configured count; 0 turns the count limit off.
		int limitTimes = Plugin.instance.getConfig().getInt("lcms.limit.times"), period = periodSeconds(Plugin.instance.getConfig().getString("lcms.limit.per"));
		// The cooldown is measured from the newest use. With a cooldown of 10, a last use at 100
		// and now at 105, the gap of 5 is under 10, so the use is refused.
		if(Plugin.instance.getConfig().getInt("lcms.cooldown") > 0
		&& timeNow - times.peekLast() < Plugin.instance.getConfig().getInt("lcms.cooldown")){
			this.lastMessage = "There is a " + Integer.toString(Plugin.instance.getConfig().getInt("lcms.cooldown")) + " second cooldown between MobStick Uses";
			return false;
		}
		// An unrecognised period name turns the count limit off, and only the cooldown then
		// applies.
		if(period == 0) return true;
		if(limitTimes == 0) return true;
		// Example: 5 per MINUTE gives limitTimes 5 and period 60; with 4 stored uses this passes, with
		// 5 the oldest must be at least 60 seconds old and is then dropped.
		if(this.times.size() < limitTimes) return true;
		if(timeNow - this.times.peek() >= period){
			this.times.pollFirst();
			return true;
		} else {
			this.lastMessage = "Only " + Integer.toString(Plugin.instance.getConfig().getInt("lcms.limit.times")) + " spawns per " + Plugin.instance.getConfig().getString("lcms.limit.per").toLowerCase() + "!";
			return false;
		}
	}

	private boolean pollTheQueue(){
		int period = periodSeconds(Plugin.instance.getConfig().getString("lcms.limit.per"));
		long time = new Date().getTime()/1000;
		// Drops at most one entry per call: the oldest if it has aged past the period, otherwise
		// the oldest when the queue holds more than the configured count.
		if(period > 0 && times.size() > 0 && time - times.peek() >= period){
			times.pollFirst();
			return true;
		}
		if(times.size() > Plugin.instance.getConfig().getInt("lcms.limit.times")){
			times.pollFirst();
			return true;
		}
		return false;
	}

	public void usedStick() {
		this.pollTheQueue();
		times.addLast(new Date().getTime()/1000);
	}

	
}
