/*
 * Hosts the launch grid of rhyme cards plus two store icons, and the shared store, share and ad
 * helpers. onCreate inflates the layout, loads a banner ad and the header font, and fills a
 * GridView through ImageAdapter from the static ICONS table. onItemClick maps a grid position
 * either to a rhyme name in MyConstants.rhymes, passed to MainActivity as the "category" extra, or
 * to the rate or more-apps store links. The header's right icon opens a dialog that reaches the
 * same share, rate and more-apps helpers, each of which tries the market: scheme before falling
 * back to a web URL.
 */
package norlatro.nurseryrhymes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Dashboard extends Activity implements AdapterView.OnItemClickListener
{

	/**
	 * Holds the application context set in onCreate; it is used to open the font asset, so it must
	 * be assigned before the Typeface line runs.
	 */
	private static Context context;
	private Context contextForDialog = null;
	/**
	 * Grid order matters: entries 0 to 19 follow MyConstants.rhymes index for index, and
	 * onItemClick treats position 20 as rate and 21 as more apps. The text fields are stored but
	 * never drawn by ImageAdapter.
	 */
	static final LauncherIcon[] ICONS = new LauncherIcon[] {
	    new LauncherIcon(R.drawable.abc, ""),
	    new LauncherIcon(R.drawable.baabaa, ""),
	    new LauncherIcon(R.drawable.chubbycheeks, ""),
	    new LauncherIcon(R.drawable.dingdong, ""),
	    new LauncherIcon(R.drawable.gooseygoosey, ""),
	    new LauncherIcon(R.drawable.heydiddle, ""),
	    new LauncherIcon(R.drawable.hickorydickory, ""),
	    new LauncherIcon(R.drawable.hotcrossbuns, ""),
	    new LauncherIcon(R.drawable.humptydumpty, ""),
	    new LauncherIcon(R.drawable.jackandjill, ""),
	    new LauncherIcon(R.drawable.jinglebells, ""),
	    new LauncherIcon(R.drawable.johnnyjohnny, ""), 
	    new LauncherIcon(R.drawable.littlebopeep, ""),
	    new LauncherIcon(R.drawable.marylamb, ""),
	    new LauncherIcon(R.drawable.patacake, ""),
	    new LauncherIcon(R.drawable.pussycat, ""), 
	    new LauncherIcon(R.drawable.rainrain, ""),
	    new LauncherIcon(R.drawable.rowrow, ""), 
	    new LauncherIcon(R.drawable.solomongrundy, ""),
	    new LauncherIcon(R.drawable.twinkletwinkle, ""), 
	    new LauncherIcon(R.drawable.rate, ""),
	    new LauncherIcon(R.drawable.more_dash, "")
	};
	/**
	 * Refers to the same array as MyConstants.rhymes, so a grid position below 20 doubles as an
	 * index into it.
	 */
	String[] items_arr = MyConstants.rhymes;
	Class<?> settingsClass = null;
	Class<?> aboutClass = null;
	Typeface face;
	ImageView header_homeiv;
	TextView header_name;
	AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
		
		context = getApplicationContext();
		contextForDialog = Dashboard.this;
		// showAds looks up the ad view with findViewById, which only works after setContentView
		// has inflated the layout.
		showAds();
		
		//font setup
		face = Typeface.createFromAsset(context.getAssets(), "fonts/Hobo.ttf");
		
		//header setup
		header_name = findViewById(R.id.header_name);
		header_name.setText("Nursery Rhymes");
		header_name.setTypeface(face, Typeface.BOLD);
		header_homeiv = findViewById(R.id.header_leftiv);
		// The left header icon is hidden on this top screen; MainActivity shows the same view and
		// uses it to go back.
		header_homeiv.setVisibility(View.GONE);
		ImageView header_rightiv = findViewById(R.id.header_rightiv);
		header_rightiv.setVisibility(View.VISIBLE);
		header_rightiv.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
		    {
				moreActions();
		    }
		});
		
		//dashboard buttons setup
		GridView gridview = findViewById(R.id.dashboard_grid);
		// One cell is created per ICONS entry, 22 in all, since getCount returns ICONS.length.
		gridview.setAdapter(new ImageAdapter(this));
		gridview.setOnItemClickListener(this);
	}/*end onCreate()*/
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Log.v("Position Clicked",""+position);
		// The last two cells are actions rather than rhymes, so they are handled before items_arr
		// is indexed; items_arr has only 21 entries, and position 21 would be out of range there.
		if(position==20)	{rateThisApp();}
		else if(position==21) { moreApps();}
		
		else{
			try {
				// For example, position 3 gives "dingdong", which MainActivity looks up in its own
				// copy of the rhymes list to pick the starting page.
				String category = items_arr[position];
				
				// The target activity is resolved by name from a constant; if that lookup fails,
				// the exception is only logged and the tap opens nothing.
				Class<?> mainClass = Class.forName(MyConstants.CLASS_MAINACTIVITY);
				Intent intent = new Intent(Dashboard.this, mainClass);
				intent.putExtra("category", category);
				startActivity(intent);
			} 
				
			catch (ClassNotFoundException e) {
				e.printStackTrace();
			}/*end try/catch*/
		}/*end else*/
	}/*end onItemClick()*/
	
	/**
	 * Feeds the grid one image per ICONS entry and reuses recycled cells through a ViewHolder kept
	 * in the view's tag.
	 */
	static class ImageAdapter extends BaseAdapter
	{
	    private Context mContext;

	    public ImageAdapter(Context c) {
	        mContext = c;
	    }

	    public int getCount() {
	        return ICONS.length;
	    }

	    public LauncherIcon getItem(int position) {
	        return null;
	    }

	    public long getItemId(int position) {
	        return 0;
	    }

	    public View getView(final int pos, View convertView, ViewGroup parent)
	    {
	        ViewHolder holder;
	        // A null convertView means no recycled cell is available, so a new one is inflated and
	        // its ImageView cached in the tag for later reuse.
	        if (convertView == null)
	        {	
	            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            convertView = vi.inflate(R.layout.dashboard_icon, null);
	            holder = new ViewHolder();
	        	holder.icon = convertView.findViewById(R.id.dashboard_icon_img);
	        	convertView.setTag(holder);
	        }
	        else{
	            holder = (ViewHolder) convertView.getTag();
	        }/*end if(view==null)*/
	        
	        // This runs for both new and recycled cells, so a reused cell always shows the image
	        // for its current position.
	        holder.icon.setImageResource(ICONS[pos].imgId);
	        
	        return convertView;	
	    }/*end getview()*/
	    
	    static class ViewHolder {
	        public ImageView icon;
	        public TextView text;
	    }/*end ViewHolder*/
		

	}/*end ImageAdapter*/
	
	/**
	 * Immutable pair of a drawable id and a label, used as a row of ICONS.
	 */
	static class LauncherIcon {
	    final int imgId;
	    final String text;

	    public LauncherIcon(int imgId, String text) {
	        this.imgId = imgId;
	        this.text = text;
	    }
	}/*end LauncherIcon*/
	
	
	/**
	 * Shows a three-item list dialog; the index passed to the click handler follows the order of
	 * the labels array.
	 */
	public void moreActions() {
	    
		AlertDialog.Builder builder;
		// The two-argument builder that takes a theme only exists from Honeycomb on, so older
		// devices get the default dialog theme.
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
			builder = new AlertDialog.Builder(Dashboard.this);
		else
			builder = new AlertDialog.Builder(Dashboard.this, AlertDialog.THEME_HOLO_LIGHT);
		
		builder.setTitle("More Options");
		builder.setItems(new CharSequence[] {"Share", "Rate This App", "More Apps"}, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	
		        // 0, 1 and 2 match "Share", "Rate This App" and "More Apps" in that order.
		        switch(which){
	        	case 0:
					// share this app
	        		shareThisApp();
	            	break;
	            	
				case 1:
					// rate this app
					rateThisApp();
					break;

				case 2:
					//more apps
					moreApps();
					break;

				default:
					break;
					
		        }/*end switch*/	    
		        
		    }/*end onClick*/
		});
		builder.create().show();
	}/*end moreActions()*/
	
	/**
	 * Sends a plain-text message with the app's store link through the system chooser, so the user
	 * picks the target app.
	 */
	public void shareThisApp(){
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		String shareBody = "Hi, \n\nI found this wonderful Nursery Rhymes app for kids in Google Play Store. https://play.google.com/store/apps/details?id="+MyConstants.APP_NAME+" \nThe colorful flashcards and the tunes keep your toddler entertained anywhere and anytime :) I strongly recommend you to try it out!!";
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Nursery Rhymes for kids!!");
		Dashboard.this.startActivity(Intent.createChooser(sendIntent, "Share..."));
	}/*end shareThisApp()*/
	
	
	/**
	 * Opens the store page of a sibling app: "2" selects APP_VERSION2, and any other value selects
	 * APP_FULLVERSION.
	 */
	public void moveApp(String appVersion)
	{
		String APP_NAME = "";
		if(appVersion.equals("2"))
			APP_NAME = MyConstants.APP_VERSION2;
		else
			APP_NAME = MyConstants.APP_FULLVERSION;
		
		try
		{
			// The market: URI needs a store app; if no activity handles it,
			// ActivityNotFoundException triggers the same page over http.
			Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="+APP_NAME));
			
			startActivity(viewIntent);
		}
		catch(ActivityNotFoundException e)
		{
			Intent viewIntent = new Intent("android.intent.action.VIEW",
					   Uri.parse("http://play.google.com/store/apps/details?id="+APP_NAME));
			startActivity(viewIntent);
		}
	}/*end moveApp()*/
	
	/**
	 * Lists the publisher's apps, using the same market-then-web fallback as rateThisApp.
	 */
	public void moreApps() {
		try
		{
			Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:"+MyConstants.DEV_ID));
			startActivity(viewIntent);
		}
		catch(ActivityNotFoundException e)
		{
			Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/dev?id="+MyConstants.DEV_ID));
			startActivity(viewIntent);
		}
	}/*end moreApps()*/
	
	/**
	 * Opens this app's own store page by package name, falling back to the web page when no market
	 * handler exists.
	 */
	public void rateThisApp() {
		
		try
		{
			Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="+MyConstants.APP_NAME));
			startActivity(viewIntent);
		}
		catch(ActivityNotFoundException e)
		{
			Intent viewIntent = new Intent("android.intent.action.VIEW",
					   Uri.parse("http://play.google.com/store/apps/details?id="+MyConstants.APP_NAME));
			startActivity(viewIntent);
		}
	}/*end rateThisApp()*/
	
	/**
	 * Loads a banner into the layout's adView with a default request.
	 */
	private void showAds() {
		
		adView = this.findViewById(R.id.adView);
	    
	    // Initiate a generic request to load it with an ad
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);

	}/*end showAds()*/
	
	
}/*end class*/
