// Stand-in for the 1.8 server internals: a title packet, carrying a text or the times in ticks.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle {
	public enum EnumTitleAction {
		TITLE, SUBTITLE, TIMES
	}

	private final String text;

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent component) {
		text = action + " " + component.getText();
	}

	public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) {
		text = EnumTitleAction.TIMES + " " + fadeIn + " " + stay + " " + fadeOut;
	}

	@Override
	public String toString() {
		return text;
	}
}
