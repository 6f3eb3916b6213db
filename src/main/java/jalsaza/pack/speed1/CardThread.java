package jalsaza.pack.speed1;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Render loop for the panel. While running, each pass locks the canvas, updates and draws unless
 * the game is paused, and always posts the canvas back.
 */
@SuppressLint("WrongCall")
class CardThread extends Thread {

	private Panel _panel;
	private volatile boolean _run = false;
	
	Singletone s = Singletone.getClientInstance();

	public CardThread(Panel panel) {
		_panel = panel;
	}

	public void setRunning(boolean run) { //Allow us to stop the thread
		_run = run;
	}
	public boolean isRunning(){
		return _run;
	}
	
	public SurfaceHolder getSurfaceHolder() {
		return _panel.getHolder();
	}

	@Override
	public void run() {
		Canvas c;
		while (_run) {//When setRunning(false) occurs, _run is 
					  //set to false and loop ends here
			c = null;
			try {
				// lockCanvas returns null while the surface is not ready, so the finally block
				// posts only a canvas that was actually locked.
				c = _panel.getHolder().lockCanvas(null);
				synchronized (_panel.getHolder()) {
					try{
						// While paused, the canvas is still locked and posted each pass, but
						// nothing is drawn on it.
						if(!s.gamePaused){
							_panel.updatePhysics();
							_panel.onDraw(c);
						}
					}catch(Exception e){}

				}
			} finally {//In case of an exception the surface is not left in an inconsistent state
				if (c != null) {
					_panel.getHolder().unlockCanvasAndPost(c);
				}
			}//end finally
		}//end while
	}//end run
}
