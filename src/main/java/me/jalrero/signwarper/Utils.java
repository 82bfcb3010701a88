/*
 * Static helpers for a sign-based warp plugin. They read warp coordinates and facing from the
 * "warps" config and teleport players. They send titles through packets on 1.8 servers and through
 * the Bukkit API otherwise, read sound toggles from the main config, print command help and the
 * warp list, and fill $-placeholders and &-color codes in messages. Both config objects and the
 * plugin instance are fetched when the class is first loaded, so FileManager and Main must be
 * ready before any method here is first used.
 */
package me.jalrero.signwarper;

import me.jalrero.signwarper.files.FileManager;

import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

@SuppressWarnings("DuplicateExpressions")
public class Utils {

    /**
     * Each warp sits under "warps.<lowercased name>" with world, x, y, z and optionally yaw and
     * pitch.
     */
    private static FileConfiguration warps = FileManager.getConfigFile("warps").getConfig();
    private static FileConfiguration warplist = FileManager.getConfigFile("warplist").getConfig();
    static Main main = Main.getInstance();


    /**
     * Lowercasing the name matches the key form that warpPlayer reads, so "Spawn" and "spawn" find
     * the same entry.
     */
    public static boolean warpExists(String warpName){
        if(warps.contains("warps." + warpName.toLowerCase()))
            return true;

        return false;
    }

    public static void sendTitles(Player player, String title, String subtitle){
        //Make backwards compatibility
        if(Messages.mcversion.startsWith("1.8")) {
            // On 1.8 the title and subtitle go out as two separate packets, with fade-in, stay and
            // fade-out ticks of 10/40/20 and 15/40/20. Later versions use the two-argument
            // sendTitle with the API's own timing.
            Title.sendTitle(player, PacketPlayOutTitle.EnumTitleAction.TITLE, title, 10, 40, 20);
            Title.sendTitle(player, PacketPlayOutTitle.EnumTitleAction.SUBTITLE, subtitle, 15, 40, 20);
        }else{
            player.sendTitle(title, subtitle);
        }
    }

    public static void warpPlayer(Player player, String destination){

        // Lowercasing here lets callers pass a warp name in any case.
        destination = destination.toLowerCase();

        //Get warp world, X, Y and Z
        World world = Bukkit.getServer().getWorld(warps.getString("warps." + destination + ".world"));
        // getDouble yields 0 for a missing coordinate, so an incomplete entry sends the player
        // toward 0 on that axis.
        double x = warps.getDouble("warps." + destination + ".x");
        double y = warps.getDouble("warps." + destination + ".y");
        double z = warps.getDouble("warps." + destination + ".z");

        // A stored facing is applied only when both yaw and pitch are present.
        if(warps.get("warps." + destination + ".yaw") == null || warps.get("warps." + destination + ".pitch") == null){
            // A Location built without angles has yaw and pitch 0, so the player ends up facing a
            // fixed direction instead of keeping their current view.
            player.teleport(new Location(world, x, y, z));
        }else{
            float yaw = (float) warps.getDouble("warps." + destination + ".yaw");
            float pitch = (float) warps.getDouble("warps." + destination + ".pitch");

            //Teleport player
            player.teleport(new Location(world, x, y, z, yaw, pitch));
        }
    }

    /**
     * The config is read on every call, so a reloaded value takes effect without a restart.
     */
    public static boolean wantSoundOnCommand(){
        if(main.getConfig().getBoolean("play-sound-on-teleport-with-command"))
            return true;
        return false;
    }
    public static boolean wantSoundOnForced(){
        if(main.getConfig().getBoolean("play-sound-on-teleport-forced"))
            return true;
        return false;
    }
    public static boolean wantSoundOnSign(){
        if(main.getConfig().getBoolean("play-sound-on-teleport-with-sign"))
            return true;
        return false;
    }

    public static void playTeleportSound(Player teleportedPlayer){
        // Player.playSound plays the sound only for this player, at their own position, with
        // volume 1.0 and pitch 5.0.
        teleportedPlayer.playSound(teleportedPlayer.getLocation(), Sound.ENTITY_ENDERDRAGON_FLAP, 1.0F, 5.0F);
    }

    //Print available commands
    public static void showCommands(CommandSender sender){

        // The console list omits setwarp and requires PlayerName on warp, since the console has no
        // position of its own.
        if(!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.GOLD + "SignWarper>" + ChatColor.YELLOW +
                    " Version " + ChatColor.BOLD + Messages.SWversion);
            sender.sendMessage(ChatColor.GOLD + "*---- SignWarper Console Commands ----*");
            sender.sendMessage(ChatColor.YELLOW + "You can use §6/sw §eas alias of §6/signwarper");
            sender.sendMessage(ChatColor.YELLOW + "You can see all aliases by typing §6/sw alias");
            sender.sendMessage(ChatColor.GOLD + "/sw delwarp <WarpName>" + "§e: Delete a Warp");
            sender.sendMessage(ChatColor.GOLD + "/sw warp <WarpName> <PlayerName>" + "§e: Teleport a player to a warp");
            sender.sendMessage(ChatColor.GOLD + "/sw list" + "§e: Show all warps");
            sender.sendMessage(ChatColor.GOLD + "/sw reload" + "§e: Reload configuration file");
            return;
        }

        Player p = (Player) sender;

        // Players without signwarper.signwarper see only the version line.
        if(!p.hasPermission("signwarper.signwarper")){
            p.sendMessage(Messages.prefix + "Version " + ChatColor.BOLD + Messages.SWversion);
            return;
        }

        p.sendMessage(ChatColor.GOLD + "SignWarper>" + ChatColor.YELLOW +
                " Version " + ChatColor.BOLD + Messages.SWversion);
        p.sendMessage(ChatColor.GOLD + "*---- SignWarper Staff Commands ----*");
        p.sendMessage(ChatColor.YELLOW + "You can use §6/sw §eas alias of §6/signwarper");
        p.sendMessage(ChatColor.YELLOW + "You can see all aliases by typing §6/sw alias");
        p.sendMessage(ChatColor.GOLD + "/sw setwarp <WarpName>" + "§e: Set or modify a Warp");
        p.sendMessage(ChatColor.GOLD + "/sw delwarp <WarpName>" + "§e: Delete a Warp");
        p.sendMessage(ChatColor.GOLD + "/sw warp <WarpName> [PlayerName]" + "§e: Go to a Warp");
        p.sendMessage(ChatColor.GOLD + "/sw list" + "§e: Show all warps");
        p.sendMessage(ChatColor.GOLD + "/sw reload" + "§e: Reload configuration file") ;
    }

    public static void showWarpList(CommandSender commandSender){

        if(commandSender instanceof Player){
            // Players without signwarper.list get no reply at all, while non-player senders always
            // pass this check.
            if(!(((Player) commandSender).hasPermission("signwarper.list")))
                return;
        }

        // The count covers only warplist entries still under "warps.". With 3 entries of which
        // 2 exist, the output is "Warps (2) : a, b.".
        int cont = 0;
        // The first pass only counts, so the header can show the total before the names are
        // appended in the second pass.
        for (String warp : warplist.getStringList("warplist")) {
            if(warps.contains("warps." + warp)) cont++;
        }
        if(cont == 0){
            commandSender.sendMessage(Messages.prefix + "There are no warps set");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("§9Warps (" + cont + ") : §b");
        for (String warp : warplist.getStringList("warplist")) {
            if(warps.contains("warps." + warp)) {
                sb.append(warp + ", ");
            }
        }
        // Because cont is above 0, at least one name was appended, so a trailing ", " is always
        // there to cut.
        sb.setLength(sb.length() - 2);
        sb.append(".");
        commandSender.sendMessage(sb.toString());
    }

    public static String changeParameter(String message, String warp, String player, String target){

        // Messages with no "$" are returned unchanged without scanning for each placeholder.
        if(!(message.contains("$")))
            return message;

        // Replacements run in the order warp, player, target. For example, "$player went to $warp"
        // with player "Steve" and warp "spawn" becomes "Steve went to spawn".
        if(message.contains("$warp"))
            message = message.replace("$warp", warp);

        if(message.contains("$player"))
            message = message.replace("$player", player);

        if(message.contains("$target"))
            message = message.replace("$target", target);

        return message;
    }

    /**
     * Only $warp is filled here; any other placeholder is left in the text.
     */
    public static String setWarp(String message, String warp){
        //Get sign line and check if contains $warp param
        if(!(message.contains("$warp")))
            return message;

        //Replace $warp with the warp specified
        return message.replace("$warp", warp);
    }

    public static String setColors(String s){

        // Every "&" becomes "§", even one not followed by a color code, so "R&D" turns into "R§D".
        if(s.contains("&"))
            s = s.replace("&", "§");

        return s;
    }

}
