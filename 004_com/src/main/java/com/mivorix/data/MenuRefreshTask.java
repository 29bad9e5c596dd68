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
	final GameSetupMenu session;
	
	MenuRefreshTask(final GameSetupMenu session)
	{
		this.session = session;
	}
	
	@Override
	public void run()
	{
		// set once the current step has a choice that allows moving on
		boolean canAdvance = false;
		String title = String.valueOf(strings[3]) + GameSetupMenu.stepOf(this.session).getNumber() + GuiType.values().length + " " + GameSetupMenu.stepOf(this.session).getTitle();
		if(title.length() > 32)
			title = title.substring(0, 32);
		if(this.session.inventory == null)
			this.session.inventory = Bukkit.createInventory(null, 36, title);
		else if(this.session.inventory.getTitle().contains(GameSetupMenu.stepOf(this.session).getTitle()))
			this.session.inventory.clear();
		else
		{
			GameSetupMenu.closeFor(this.session);
			this.session.inventory = Bukkit.createInventory(null, 36, title);
			this.session.closed = false;
		}
		if(this.session.getStep() == GuiType.CHOSE_PPT)
		{
			final int count = GameSetupMenu.gameOf(this.session).getRound();
			if(count > Config.minPlayers)
				this.session.inventory.setItem(12, GeneralUtils.setNameAndLore(GameSetupMenu.decreaseButton, Messages.REMOVE.toString(), null));
			this.session.inventory.setItem(13, GeneralUtils.setNameAndLore(new ItemStack(Material.getMaterial(397), count, (short)3), 
					Messages.DEFINE.toString() + strings[0] + Messages.VERSUS.getMessage((int)count), null));
			if(count < Config.maxPlayers)
				this.session.inventory.setItem(14, GeneralUtils.setNameAndLore(GameSetupMenu.increaseButton, Messages.ADD.toString(), null));
			canAdvance = true;
		}
		else if(GameSetupMenu.stepOf(this.session) == GuiType.CHOSE_MODE)
		{
			if(GameSetupMenu.gameOf(this.session).isAccepted())
				this.session.inventory.setItem(32, GeneralUtils.setNameAndLore(GameSetupMenu.chestplateButton, strings[2] + Messages.OWN_STUFF.toString(), null));
			else
				this.session.inventory.setItem(32, GeneralUtils.setNameAndLore(GameSetupMenu.chestButton, strings[2] + Messages.KITS_USE.toString(), null));
			int slot2 = 0;
			for (final Article article : Article.values())
			{
				if(GameSetupMenu.gameOf(this.session).getResult() != null && GameSetupMenu.gameOf(this.session).getResult().getItem().equals(article.getItem()))
				{
					final ItemStack item = GeneralUtils.setNameAndLore(article.getItem(), String.valueOf(strings[2]) + article.getTitle(), article.getDesc());
					this.session.inventory.setItem(this.session.slotIndexes[slot2], item);
					this.session.inventory.setItem(this.session.slotIndexes[slot2] + 9, GeneralUtils.setNameAndLore(GameSetupMenu.slimeButton, String.valueOf(strings[2]) + Messages.DEFINE + strings[6], null));
					canAdvance = true;
				}
				else if(article.isAllowed())
				{
					final ItemStack item = GeneralUtils.setNameAndLore(article.getItem(), String.valueOf(strings[2]) + article.getTitle(), article.getDesc());
					this.session.inventory.setItem(this.session.slotIndexes[slot2], item);
				}
				else
				{
					final List<String> lore = new ArrayList<String>();
					lore.add(Messages.MODE_DISABLE.toString());
					this.session.inventory.setItem(this.session.slotIndexes[slot2], GeneralUtils.setNameAndLore(GameSetupMenu.barrierButton, String.valueOf(strings[1]) + article.getTitle(), lore));
				}
				++slot2;
			}
		}
		else if(GameSetupMenu.stepOf(this.session) == GuiType.CONFIRMATION)
			this.session.inventory.setItem(13, GeneralUtils.setNameAndLore(GameSetupMenu.barrierButton, String.valueOf(strings[5]) + Messages.SEND_ASK.toString() + strings[4], null));
		final int max = GuiType.values().length;
		final int pos = GameSetupMenu.stepOf(this.session).getNumber();
		if(GameSetupMenu.stepOf(this.session).getNumber() <= 1)
			this.session.inventory.setItem(35, GeneralUtils.setNameAndLore(GameSetupMenu.ironDoorButton, Messages.YOU_CAN_NOT.toString(), null));
		else
			this.session.inventory.setItem(27, GeneralUtils.setNameAndLore(GameSetupMenu.paperButton, Messages.BACK_AT.getMessage(GuiType.getStepByNumber(GameSetupMenu.stepOf(this.session).getNumber()-1).getTitle()), null));
		if(canAdvance)
			this.session.inventory.setItem(35, GeneralUtils.setNameAndLore(GameSetupMenu.paperButton, Messages.GO_TO.getMessage(GuiType.getStepByNumber(GameSetupMenu.stepOf(this.session).getNumber()+1).getTitle()), null));
		else if(pos < max)
			this.session.inventory.setItem(35, GeneralUtils.setNameAndLore(GameSetupMenu.ironDoorButton, Messages.YOU_MUST_TO.getMessage(GameSetupMenu.stepOf(this.session).getTitle()), null));
		this.session.inventory.setItem(31, GeneralUtils.setNameAndLore(GameSetupMenu.signButton, Messages.SPECIFICATIONS.toString(), this.session.getInfoLines()));
		if(this.session.closed)
			return;
		GameSetupMenu.gameOf(this.session).getSender().openInventory(this.session.inventory);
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
