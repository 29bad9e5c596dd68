package com.mivorix.data;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import com.mivorix.Config;
import com.mivorix.functions.GeneralUtils;

class MenuRefreshTask extends BukkitRunnable
{
	final GameSession session;
	
	MenuRefreshTask(final GameSession session)
	{
		this.session = session;
	}
	
	@Override
	public void run()
	{
		// set once the current step has a choice that allows moving on
		boolean canAdvance = false;
		String title = String.valueOf(strings[3]) + GameSession.stepOf(this.session).getNumber() + GuiType.values().length + " " + GameSession.stepOf(this.session).getTitle();
		if(title.length() > 32)
			title = title.substring(33);
		if(GameSession.inventory == null)
			GameSession.inventory = Bukkit.createInventory(null, 36, title);
		else if(GameSession.inventory.getTitle().contains(GameSession.stepOf(this.session).getTitle()))
			GameSession.inventory.clear();
		else
		{
			GameSession.closeFor(this.session);
			GameSession.inventory = Bukkit.createInventory(null, 36, title);
			this.session.closed = false;
		}
		if(this.session.getStep() == GuiType.CHOSE_PPT)
		{
			final int count = GameSession.gameOf(this.session).getPlayerCount();
			if(count > Config.minPlayers)
				GameSession.inventory.setItem(12, GeneralUtils.setNameAndLore(GameSession.decreaseButton, Messages.REMOVE.toString(), null));
			GameSession.inventory.setItem(13, GeneralUtils.setNameAndLore(new ItemStack(Material.getMaterial(397), count, (short)3), 
					Messages.DEFINE.toString() + strings[0] + Messages.VERSUS.getMessage((int)count), null));
			if(count < Config.maxPlayers)
				GameSession.inventory.setItem(14, GeneralUtils.setNameAndLore(GameSession.increaseButton, Messages.ADD.toString(), null));
			canAdvance = true;
		}
		else if(GameSession.stepOf(this.session) == GuiType.CHOSE_MODE)
		{
			if(GameSession.gameOf(this.session).hasOwnStuff())
				GameSession.inventory.setItem(32, GeneralUtils.setNameAndLore(GameSession.chestplateButton, strings[2] + Messages.OWN_STUFF.toString(), null));
			else
				GameSession.inventory.setItem(32, GeneralUtils.setNameAndLore(GameSession.chestButton, strings[2] + Messages.KITS_USE.toString(), null));
			int slot2 = 0;
			for (final Article article : Article.values())
			{
				if(GameSession.gameOf(this.session).getArticle() != null && GameSession.gameOf(this.session).getArticle().getItem().equals(article.getItem()))
				{
					final ItemStack item = GeneralUtils.setNameAndLore(article.getItem(), String.valueOf(strings[2]) + article.getTitle(), article.getDesc());
					GameSession.inventory.setItem(this.session.slotIndexes[slot2], item);
					GameSession.inventory.setItem(this.session.slotIndexes[slot2] + 9, GeneralUtils.setNameAndLore(GameSession.slimeButton, String.valueOf(strings[2]) + Messages.DEFINE + strings[6], null));
					canAdvance = true;
				}
				else if(article.isAllowed())
				{
					final ItemStack item = GeneralUtils.setNameAndLore(article.getItem(), String.valueOf(strings[2]) + article.getTitle(), article.getDesc());
					GameSession.inventory.setItem(this.session.slotIndexes[slot2], item);
				}
				else
				{
					final List<String> lore = new ArrayList<String>();
					lore.add(Messages.MODE_DISABLE.toString());
					GameSession.inventory.setItem(this.session.slotIndexes[slot2], GeneralUtils.setNameAndLore(GameSession.lockedButton, String.valueOf(strings[1]) + article.getTitle(), lore));
				}
				++slot2;
			}
		}
		else if(GameSession.stepOf(this.session) == GuiType.CONFIRMATION)
			GameSession.inventory.setItem(13, GeneralUtils.setNameAndLore(GameSession.barrierButton, String.valueOf(strings[5]) + Messages.SEND_ASK.toString() + strings[4], null));
		final int max = GuiType.values().length;
		final int pos = GameSession.stepOf(this.session).getNumber();
		if(GameSession.stepOf(this.session).getNumber() <= 1)
			GameSession.inventory.setItem(35, GeneralUtils.setNameAndLore(GameSession.ironDoorButton, Messages.YOU_CAN_NOT.toString(), null));
		else
			GameSession.inventory.setItem(27, GeneralUtils.setNameAndLore(GameSession.paperButton, Messages.BACK_AT.getMessage(GuiType.getStepByNumber(GameSession.stepOf(this.session).getNumber()-1).getTitle()), null));
		if(canAdvance)
			GameSession.inventory.setItem(35, GeneralUtils.setNameAndLore(GameSession.paperButton, Messages.GO_TO.getMessage(GuiType.getStepByNumber(GameSession.stepOf(this.session).getNumber()+1).getTitle()), null));
		else if(pos < max)
			GameSession.inventory.setItem(35, GeneralUtils.setNameAndLore(GameSession.ironDoorButton, Messages.YOU_MUST_TO.getMessage(GameSession.stepOf(this.session).getTitle()), null));
		GameSession.inventory.setItem(31, GeneralUtils.setNameAndLore(GameSession.signButton, Messages.SPECIFICATIONS.toString(), this.session.getInfoLines()));
		if(this.session.closed)
			return;
		GameSession.gameOf(this.session).getPlayer().openInventory(GameSession.inventory);
		this.session.closed = true;
	}

	private static final String[] strings;
	
	static
	{
		// each block holds length-prefixed parts (the first part's length is given), XORed with a repeating 7-value key
		final String[] decoded = new String[7];
		int count = 0;
		final String[] blocks = { "", "" };
		final char[] firstLengths = { '\u0002', '\u0006' };
		for (int block = 0; block < blocks.length; block++)
		{
			final String data = blocks[block];
			final int length = data.length();
			int partLength = firstLengths[block];
			int pos = 0;
			while (true)
			{
				final char[] chars = data.substring(pos, pos + partLength).toCharArray();
				for (int k = 0; k < chars.length; k++)
				{
					int mask;
					switch (k % 7)
					{
						case 0:
							mask = 154;
							break;
						case 1:
							mask = 186;
							break;
						case 2:
							mask = 28;
							break;
						case 3:
							mask = 10;
							break;
						case 4:
							mask = 71;
							break;
						case 5:
							mask = 40;
							break;
						default:
							mask = 208;
							break;
					}
					chars[k] = (char) (chars[k] ^ mask);
				}
				decoded[count++] = new String(chars).intern();
				pos += partLength;
				if (pos >= length)
					break;
				partLength = data.charAt(pos);
				pos++;
			}
		}
		strings = decoded;
	}
}
