package norlatro.nurseryrhymes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Splash extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		 Thread timer = new Thread() 
		 {
		 	public void run() 
			{	
		 		
				try 
				{
		 			// Shows the splash for 2000 ms on a background thread, keeping the UI thread
		 			// free.
		 			sleep(2000);		
		 		} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
				finally 
				{
					// Runs in finally, so the dashboard still opens if the sleep is interrupted, unless
					// the splash was left (and so finished) first.
					Class<?> dashboardClass = null;
					try {
						dashboardClass = Class.forName(MyConstants.CLASS_DASHBOARDACTIVITY);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					
					Intent openStartingPoint = new Intent(Splash.this, dashboardClass);
					if (!isFinishing()) startActivity(openStartingPoint);
					
					
		 		}/*end finally*/
		 	}/*end run()*/
		 };/*end Thread*/
		 timer.start();	
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Finishing on pause drops the splash once the dashboard covers it, so Back never returns
		// here.
		finish();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
}
