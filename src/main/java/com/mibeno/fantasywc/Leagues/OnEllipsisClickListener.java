/*
 * Declares one no-argument, no-result callback that implementers supply for an ellipsis click.
 */
package com.mibeno.fantasywc.Leagues;

public interface OnEllipsisClickListener {
	public void onEllipsisClick();
}
