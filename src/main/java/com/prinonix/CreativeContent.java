/*
 * Adds the reset scroll and the warden head to one creative tab, and the warden head alone to a
 * second tab, by registering entry-modifying listeners.
 */
package com.prinonix;

import com.prinonix.forge.ForgeEvents;

import net.minecraft.world.item.CreativeModeTabs;

public final class CreativeContent {
	private CreativeContent() {}

	public static void register() {
		ForgeEvents.ItemGroupEvents.modifyEntriesEvent(CreativeModeTabs.f_256968_).register(entries -> {
			entries.add(PrinoNix.RESET_SCROLL);
			entries.add(PrinoNix.WARDEN_HEAD);
		});
		ForgeEvents.ItemGroupEvents.modifyEntriesEvent(CreativeModeTabs.f_256791_).register(entries ->
				entries.add(PrinoNix.WARDEN_HEAD));
	}
}
