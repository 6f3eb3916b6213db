/*
 * Callback interface that receives the Panel whose game has finished.
 */
package jalsaza.pack.speed1;

public interface onGameFinishedListener {
	public void onGameFinished(Panel panel);
}
