// Stand-in for the Bukkit host: a block, holding the state last placed in it.
package org.bukkit.block;

public class Block {
	private BlockState state = new BlockState();

	public BlockState getState() {
		return state;
	}

	public void setState(BlockState state) {
		this.state = state;
	}
}
