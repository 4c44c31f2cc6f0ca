/*
 * Shows the rhymes as swipeable full-screen cards and loops each card's audio while it is on
 * screen. onCreate loads the rhyme names, warns if music volume is zero, and builds a ViewPager of
 * MainActivity_Fragment pages opened at the rhyme passed in the "category" extra. PageListener
 * keeps myIndex, the header title and the playing track in step with the selected page. Playback
 * is owned by a single MediaPlayer that playMedia replaces and stopPlaying releases, driven by
 * onResume, onPause and onDestroy. The home icon leaves through an interstitial ad when one is
 * loaded, and the ad's close handler opens the Dashboard.
 */
package norlatro.nurseryrhymes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends FragmentActivity {
	/**
	 * Application context used for the font asset and the audio service in checkMusicVolume.
	 */
	private static Context context;
	private InterstitialAd mInterstitialAd;
	
	/**
	 * At most one player exists at a time; playMedia always calls stopPlaying before creating a
	 * new one.
	 */
	MediaPlayer mMediaPlayer;
	int currentVolume;
	Toast toast = null;
	int currentPage;
	/**
	 * Index of the page on screen, so onResume can restart that page's track.
	 */
	int myIndex;

    MyPageAdapter pageAdapter;
    String rhymesClicked;
    /**
     * Copied from MyConstants.rhymes; its positions are the pager's page positions.
     */
    ArrayList<String> categoryDB;
	Typeface face;
	ImageView header_homeiv;
	TextView header_name;
	AdView adView;
	SmoothViewPager viewPager;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		//get context
		context = getApplicationContext();
		
		//load the rhymes list
		categoryDB = new ArrayList<String>(Arrays.asList(MyConstants.rhymes));
		mMediaPlayer=new MediaPlayer();
		
		//show ads
		showAds();
		
		//volume setup
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//set up font
		face = Typeface.createFromAsset(context.getAssets(), "fonts/Hobo.ttf");
		
		//header setup
		header_homeiv = findViewById(R.id.header_leftiv);
		header_homeiv.setVisibility(View.VISIBLE);
		header_homeiv.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
		    {
		    	// If an interstitial is ready it is shown, and leaving happens in onAdClosed;
		    	// otherwise the default back handling finishes this screen.
		    	if( mInterstitialAd.isLoaded() ) {
					mInterstitialAd.show();
				}
		    	else{
		    	    MainActivity.super.onBackPressed();
				}
		    	}
		});
		
		ImageView header_rightiv = findViewById(R.id.header_rightiv);
		header_rightiv.setVisibility(View.INVISIBLE);
		
		/* set up the flashcards */
		showFlashcards();
		
		/* check volume*/
		currentVolume =  checkMusicVolume();
		// A zero music-stream volume would make playback silent, so the user is prompted.
		if(currentVolume==0){
			// Only one toast at a time where its view is known: a new one is made if none exists,
			// the last has no view (text toasts from API 30 on) or it is no longer shown.
			if (toast== null || toast.getView() == null || toast.getView().getWindowVisibility() != View.VISIBLE) {
				toast =	Toast.makeText(getApplicationContext(), "Please turn the Volume Up", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		
		// The home click handler calls mInterstitialAd, which is only assigned here at the end of
		// onCreate.
		createInterstitialAd();

	}

	private int checkMusicVolume(){
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	    return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}/*end checkMusicVolume()*/

	private void createInterstitialAd() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_admob_id));
		AdRequest.Builder adRequest = new AdRequest.Builder();

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {}

			@Override
			public void onAdClosed() {
				// Returns to the dashboard by class name once the ad is dismissed, then finishes
				// this activity so it is not left in the back stack.
				Class<?> dashboardClass = null;
				try {
					dashboardClass = Class.forName(MyConstants.CLASS_DASHBOARDACTIVITY);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				Intent i = new Intent(MainActivity.this, dashboardClass);
				startActivity(i);
				finish();
			}
		});

		mInterstitialAd.loadAd(adRequest.build());
	}

	public void showFlashcards()
	{
		currentPage = 0;
		rhymesClicked = this.getIntent().getStringExtra("category");
		// indexOf gives the first match, so "abc" maps to page 0 even though it also sits at index
		// 20.
		myIndex = categoryDB.indexOf(rhymesClicked);
		
		List<Fragment> fragments = getFragments();
		
		pageAdapter = new MyPageAdapter(getSupportFragmentManager(), fragments);
		
		viewPager = findViewById(R.id.main_viewpager);
		// Keeps two pages on each side of the current one alive, so nearby cards need no rebuild
		// while swiping.
		viewPager.setOffscreenPageLimit(2); //to increase limit
		viewPager.setAdapter(pageAdapter);
		
		//scroll to that page
		viewPager.setCurrentItem(myIndex);
		
		PageListener pagelistener = new PageListener();
		viewPager.setOnPageChangeListener(pagelistener);
		
		//header setup
				header_name = findViewById(R.id.header_name);
				// rhymesText runs parallel to rhymes, so the same index gives the title, for
				// example 1 gives "Baa Baa black sheep".
				header_name.setText(MyConstants.rhymesText[myIndex]);
				header_name.setTypeface(face, Typeface.BOLD);
		
		//play the selected card's audio
		playMedia(myIndex);
		
	}/*end showFlashcards()*/
	/**
	 * Builds one fragment per rhyme name in list order, 21 pages in total.
	 */
	private List<Fragment> getFragments()
	{
		List<Fragment> items = new ArrayList<Fragment>();
		for(int i = 0; i< categoryDB.size(); i++)
		{
			items.add(MainActivity_Fragment.newInstance(categoryDB.get(i)));
		}
		
		return items;
	}
	
	/**
	 * Maps a page index to a raw audio resource of the same name, for example "humptydumpty" for
	 * index 8, and loops it.
	 */
	private void playMedia(int categoryIndex){
		
		String audioPath = "";
		int audioRID = 0;
		
			try{
				
				audioPath = categoryDB.get(categoryIndex);
				
				stopPlaying();
				
				// getIdentifier returns 0 when no such resource exists; MediaPlayer.create then
				// returns null, and the exception from the next call is caught and logged, leaving
				// the page silent.
				audioRID = getResources().getIdentifier(audioPath, "raw", getPackageName());
				mMediaPlayer=MediaPlayer.create(MainActivity.this, audioRID);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.setLooping(true);
				mMediaPlayer.start();
			}catch(Exception e){
				e.printStackTrace();
			}/*end*/
			
	}/*end playMedia()*/
	
	private void stopPlaying(){
		
		if(mMediaPlayer!=null){
			// stop() throws on the idle player that onCreate makes; release() takes any state.
			if(mMediaPlayer.isPlaying()) mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}/*end if(mMediaPlayer!=null)*/
	}/*end stopPlaying()*/
	
	
	public void onResume()
	{
		// onCreate has already started this track in showFlashcards; playMedia releases that
		// player first, so only one copy plays.
		playMedia(myIndex);
		super.onResume();
	}/*end onResume()*/
	
	public void onPause(){
		// Releases the player whenever the screen leaves the foreground, so no audio continues in
		// the background.
		stopPlaying();
		super.onPause();
	}/*end onPause()*/
	
	public void onDestroy(){
		stopPlaying();
		super.onDestroy();
	}/*end onDestroy()*/
	

	/**
	 * Serves the prebuilt fragment list by position.
	 */
	private class MyPageAdapter extends FragmentPagerAdapter {

	    private List<Fragment> fragments;

	    public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {
	        super(fm);
	        this.fragments = fragments;
	    }

		@Override
	    public Fragment getItem(int position) {
	        return this.fragments.get(position);
	    }

	    @Override
	    public int getCount() {
	        return this.fragments.size();
	    }
	}
	
	/**
	 * On each page change, updates the index, the title, the volume prompt and the audio in that
	 * order.
	 */
	private class PageListener extends ViewPager.SimpleOnPageChangeListener 
	{
	    public void onPageSelected(int position)
	    {
	         myIndex = position;
	         currentPage=position;
			 header_name.setText(MyConstants.rhymesText[currentPage]);

			currentVolume =  checkMusicVolume();
			if(currentVolume==0){
				if (toast== null || toast.getView() == null || toast.getView().getWindowVisibility() != View.VISIBLE) {
					toast =	Toast.makeText(getApplicationContext(), "Please turn the Volume Up", Toast.LENGTH_LONG);
					toast.show();
				}
			}/*end if(currentVolume==0)*/
			playMedia(position);
			
			//reached the last page
			if(currentPage==MyConstants.MAX_CARDS){
				// Index 20 (MAX_CARDS) repeats the first rhyme, so on reaching it a fresh adapter
				// is set, which puts the pager back at page 0 and makes the deck appear to loop.
				currentPage=0;
				List<Fragment> fragments = getFragments();
				pageAdapter = new MyPageAdapter(getSupportFragmentManager(),fragments);
				viewPager = findViewById(R.id.main_viewpager);
				viewPager.setAdapter(pageAdapter);
			}/*end last page detection*/
	    }
	}/*end PageListener*/
	
	/**
	 * Loads the banner into the layout's adView; it is called after setContentView for the lookup
	 * to succeed.
	 */
	private void showAds() {
		
		adView = this.findViewById(R.id.adView);
	    
	    // Initiate a generic request to load it with an ad
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);

	}/*end showAds()*/
	
}/*end class*/
