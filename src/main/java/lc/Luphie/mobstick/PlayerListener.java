/*
 * Turns a right-click in the air with the configured wand item into a spawn of the player's chosen
 * creature, and disables sticks when their owners leave. Each guard in wanding returns without a
 * message, except the rate check, which shows the stick's warning. A use is recorded only after
 * the world returns a spawned creature, so failed spawns don't count toward the limits.
 */
package lc.Luphie.mobstick;

import lc.Luphie.mobstick.utils.MobStick;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener
  implements Listener
{
  PlayerListener()
  {
    // Registering here means that constructing the listener is all Plugin.onEnable needs to do.
    Bukkit.getServer().getPluginManager().registerEvents(this, Plugin.instance);
  }

  @EventHandler(priority=EventPriority.NORMAL)
  public void wanding(PlayerInteractEvent ev) {
    if (!ev.getAction().equals(Action.RIGHT_CLICK_AIR)) return;
    if (ev.getPlayer().getItemInHand().getTypeId() != Plugin.instance.getConfig().getInt("lcms.wand-id")) return;
    if (!Plugin.sticks.contains(ev.getPlayer().getName())) return;
    MobStick stick = Plugin.sticks.getStick(ev.getPlayer());
    if (!stick.isEnabled()) return;
    if (!stick.checkPer()) {
      ev.getPlayer().sendMessage(stick.getWarning());
      return;
    }
    // Spawn the mob in the first air block next to the targeted block
    Location loc = null; Block block = ev.getPlayer().getTargetBlock(null, 64);
    // Faces are tried in BlockFace enum order, and the first whose neighbour has type id 0 wins.
    for (BlockFace test : BlockFace.values()) {
      if (block.getRelative(test).getTypeId() == 0) {
        loc = block.getRelative(test).getLocation();
        break;
      }
    }
    if (loc == null) return;
    LivingEntity mob = ev.getPlayer().getWorld().spawnCreature(loc, stick.getMob());
    if (mob != null)
      stick.usedStick();
  }

  @EventHandler(priority=EventPriority.HIGHEST)
  public void kicked(PlayerKickEvent ev)
  {
    logouts(ev.getPlayer());
  }

  @EventHandler(priority=EventPriority.HIGHEST)
  public void quit(PlayerQuitEvent ev) {
    logouts(ev.getPlayer());
  }

  private void logouts(Player player) {
    // With keep-state off, the stick is disabled but kept in the map, so a later mobstick command
    // re-enables it with its usage history intact.
    if (!Plugin.instance.getConfig().getBoolean("lcms.keep-state")) {
      MobStick stick = Plugin.sticks.getStick(player);
      if (stick != null)
        stick.setEnabled(false);
    }
  }
}
