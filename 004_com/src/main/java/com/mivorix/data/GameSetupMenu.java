package com.mivorix.data;

import java.util.ArrayList;
import java.util.List;

import com.obrizo.war.TeamRegistry;
import com.obrizo.war.WarAsk;
import com.mivorix.Config;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GameSetupMenu {
	
	public int[] slotIndexes;
	public Inventory inventory;
	
	private WarAsk game;
	private GuiType step;
	public boolean closed;
	private boolean closing;
	
	private static final String[] labels;
	
	// Decodes the obfuscated label strings.
	static {
		String[] decoded = new String[2];
		int count = 0;
		String encoded = "";
		int length = encoded.length();
		char partLength = '\u0002';
		int index = -1;
		while (true) {
			index++;
			char[] chars = encoded.substring(index, index + partLength).toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 7) {
					case 0:
						key = 43;
						break;
					case 1:
						key = 130;
						break;
					case 2:
						key = 212;
						break;
					case 3:
						key = 8;
						break;
					case 4:
						key = 139;
						break;
					case 5:
						key = 84;
						break;
					default:
						key = 37;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			decoded[count++] = new String(chars).intern();
			if ((index += partLength) >= length) {
				break;
			}
			partLength = encoded.charAt(index);
		}
		labels = decoded;
	}
	
	public static final ItemStack increaseButton;
	public static final ItemStack decreaseButton;
	public static final ItemStack doorButton;
	public static final ItemStack ironDoorButton;
	public static final ItemStack barrierButton;
	public static final ItemStack signButton;
	public static final ItemStack slimeButton;
	public static final ItemStack paperButton;
	public static final ItemStack chestplateButton;
	public static final ItemStack chestButton;
	
	static {
		slimeButton = new ItemStack(Material.SLIME_BALL, 1);
		chestButton = new ItemStack(Material.CHEST, 1);
		paperButton = new ItemStack(Material.PAPER, 1);
		doorButton = new ItemStack(Material.WOOD_DOOR, 1);
		ironDoorButton = new ItemStack(Material.IRON_DOOR, 1);
		signButton = new ItemStack(Material.SIGN, 1);
		decreaseButton = new ItemStack(Material.getMaterial(351), 1, (short) 8);
		barrierButton = new ItemStack(Material.getMaterial(101), 1);
		increaseButton = new ItemStack(Material.getMaterial(351), 1, (short) 10);
		chestplateButton = new ItemStack(Material.CHAINMAIL_CHESTPLATE, 1);
	}
	
	public GameSetupMenu(WarAsk game) {
		slotIndexes = new int[] { 11, 13, 15 };
		this.game = game;
		GuiType step = GuiType.CHOSE_PPT;
		this.step = step;
		closed = false;
		closing = false;
	}
	
	public GuiType getStep() {
		return step;
	}
	
	public void setStep(GuiType step) {
		this.step = step;
	}
	
	public void openAsync() {
		Bukkit.getScheduler().runTaskAsynchronously(Config.Plugin2, new MenuRefreshTask(this));
	}
	
	private void closeQuietly() {
		closing = true;
		
		this.game.getSender().closeInventory();
		
		closing = false;
	}

	public List<String> getInfoLines() {
		boolean x = Messages.flag != 0;
		List<String> list = new ArrayList<String>();
		
		list.add(labels[1] + Messages.TO_FIGHT_AGAINST.getMessage(game.getTargetName()));
		
		if (!x) {
			if (game.getRound() != 0)
				list.add(labels[1] + Messages.DEFINE.toString() + " " + Messages.VERSUS.getMessage(game.getRound()));
		}
		
		if (!x) {
			if (game.getResult() != null)
				list.add(labels[1] + Messages.MODE.toString() + labels[0] + game.getResult().getTitle());
		}
		
		if (!x) {
			if (game.isAccepted()) {
				if (x)
					return list;
				list.add(labels[1] + Messages.STUFF.toString() + labels[0] + Messages.OWN_STUFF.toString());
			} else {
				if (x)
					return list;
				list.add(labels[1] + Messages.STUFF.toString() + labels[0] + Messages.KITS_USE.toString());
			}
		}
		
		return list;
	}

	public boolean isClosing() {
		return closing;
	}
	
	public static void onClick(InventoryClickEvent event) {
		boolean v = Messages.flag != 0;
		
		event.setCancelled(true);
		
		if (!v) {
			if (event.getCurrentItem() == null)
				return;
		}
		
		Player p = (Player) event.getWhoClicked();
		WarAsk findGame = TeamRegistry.findTeamByDisplayName(Config.ArenaIndex.getFactionName2(p));
		
		if (v) 
			return;
		if (findGame == null) {
			p.sendMessage(Messages.ERROR_CONTACT_DEV.toString());
			return;
		}
		
		if (event.getCurrentItem().equals(increaseButton)) {
			findGame.setRound(findGame.getRound() + 1);
		} else if (event.getCurrentItem().equals(decreaseButton)) {
			findGame.setRound(findGame.getRound() - 1);
		} else if (event.getCurrentItem().getTypeId() == paperButton.getTypeId() && event.getRawSlot() == 27) {
			findGame.getListener().setStep(GuiType.getStepByNumber(findGame.getListener().getStep().getNumber() - 1));
		} else if (event.getCurrentItem().getTypeId() == paperButton.getTypeId() && event.getRawSlot() == 35) {
			findGame.getListener().setStep(GuiType.getStepByNumber(findGame.getListener().getStep().getNumber() + 1));
		} else if (event.getCurrentItem().equals(Article.NORMAL.getItem())) {
			findGame.setResult(Article.NORMAL);
		} else if (event.getCurrentItem().equals(Article.RANKED.getItem())) {
			findGame.setResult(Article.RANKED);
		} else if (event.getCurrentItem().equals(Article.BOW.getItem())) {
			findGame.setResult(Article.BOW);
		} else if (event.getCurrentItem().equals(Article.BOW.getItem())) {
			findGame.setResult(Article.BOW);
		} else if (event.getCurrentItem().equals(barrierButton)) {
			findGame.start();
			findGame.getListener().closeQuietly();
			return;
		} else if (event.getCurrentItem().getType().equals(chestplateButton.getType())) {
			findGame.setAccepted(false);
		} else if (event.getCurrentItem().getType().equals(chestButton.getType())) {
			findGame.setAccepted(true);
		}
		
		findGame.register();
		findGame.getListener().openAsync();
	}

	static GuiType stepOf(GameSetupMenu m) {
		return m.step;
	}

	static void closeFor(GameSetupMenu m) {
		m.closeQuietly();
	}

	static WarAsk gameOf(GameSetupMenu m) {
		return m.game;
	}
}
