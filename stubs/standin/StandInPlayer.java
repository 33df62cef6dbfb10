// Stand-in for a player on the Minecraft server (see README): moves, holds items, opens menus and clicks,
// and prints what it is sent.
package standin;

import java.util.LinkedHashSet;
import java.util.Set;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

class StandInPlayer implements Player {

	private final ConsoleHost host;
	private final String name;
	private final boolean op;
	private final ConsoleHost.StandInInventory inventory = new ConsoleHost.StandInInventory(36, "Inventory");
	private final Set<String> effects = new LinkedHashSet<String>();
	private final Set<Player> hidden = new LinkedHashSet<Player>();
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private InventoryView view;
	private boolean sneaking;

	StandInPlayer(ConsoleHost host, String name, boolean op, Location location) {
		this.host = host;
		this.name = name;
		this.op = op;
		this.location = location;
	}

	/** Holds the hotbar slot and right-clicks: the server fires the event for the main hand, then the off hand. */
	void use(int slot, boolean shift) {
		inventory.held = slot;
		sneaking = shift;
		for(EquipmentSlot hand : EquipmentSlot.values())
			host.callEvent(new PlayerInteractEvent(this, Action.RIGHT_CLICK_AIR, hand));
		sneaking = false;
	}

	/** Clicks a slot of the open menu; unless the click is cancelled, the item goes to the cursor. */
	void click(int slot) {
		if(view == null) {
			host.print("host", name + " has no menu open");
			return;
		}
		Inventory top = view.getTopInventory();
		InventoryClickEvent event = new InventoryClickEvent(this, top, slot, ClickType.LEFT);
		host.callEvent(event);
		if(!event.isCancelled())
			top.setItem(slot, null);
	}

	void look() {
		ConsoleHost.StandInInventory shown = view != null ? (ConsoleHost.StandInInventory) view.getTopInventory() : inventory;
		host.print(name + " look", view != null ? shown.title : "hotbar, holding " + inventory.held);
		for(int i = 0; i < (view != null ? shown.items.length : 9); i++) {
			ItemStack item = shown.items[i];
			if(item != null)
				host.print(name + " look", i + ": " + item.getType() + (item.getDurability() != 0 ? ":" + item.getDurability() : "")
						+ " " + item.getItemMeta().getDisplayName() + (item.getItemMeta().getLore() != null ? " " + item.getItemMeta().getLore() : ""));
		}
	}

	void where() {
		Set<String> hides = new LinkedHashSet<String>();
		for(Player p : hidden)
			hides.add(((StandInPlayer) p).name);
		host.print(name + " where", String.format("%s %.2f %.2f %.2f yaw %.1f pitch %.1f | %s | effects %s | hides %s",
				location.getWorld().getName(), location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch(), gameMode, effects, hides));
	}

	void quit() {
		host.callEvent(new PlayerQuitEvent(this));
	}

	@Override
	public void sendMessage(String message) {
		host.print(name, message);
	}

	/**
	 * Grants every permission to an op and none to anyone else, where a server's answer depends on
	 * each permission's default and the player's attachments.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public void updateInventory() {
		// no client to send the inventory to
	}

	/**
	 * Moves the player at once and always returns true, with no teleport event, where a server
	 * fires a cancellable PlayerTeleportEvent and can return false.
	 */
	@Override
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	@Override
	public Location getLocation() {
		return location; // a Location of the stand-in cannot be changed, so this is as good as a copy
	}

	@Override
	public GameMode getGameMode() {
		return gameMode;
	}

	@Override
	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	/**
	 * Records only the effect's type name and drops its duration and amplifier, which a server
	 * applies and lets expire.
	 */
	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		return effects.add(effect.getType().getName());
	}

	@Override
	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type.getName());
	}

	@Override
	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	@Override
	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	@Override
	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		view = new InventoryView(inventory);
		return view;
	}

	@Override
	public void closeInventory() {
		if(view != null) {
			view = null;
			host.callEvent(new InventoryCloseEvent(this));
		}
	}

	@Override
	public boolean isSneaking() {
		return sneaking;
	}

	@Override
	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void sendMessage(ChatMessageType position, BaseComponent... components) {
				host.print(position == ChatMessageType.ACTION_BAR ? name + " action bar" : name, BaseComponent.toPlainText(components));
			}
		};
	}
}
