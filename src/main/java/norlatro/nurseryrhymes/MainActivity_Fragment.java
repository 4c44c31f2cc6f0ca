/*
 * One full-screen rhyme card for the pager. newInstance stores the rhyme name in the fragment's
 * arguments, onAttach keeps the application context, and onCreateView turns the name into an
 * image.
 */
package norlatro.nurseryrhymes;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

public class MainActivity_Fragment extends Fragment {

	private static Context context;
	ViewAnimator viewAnimator;

	String show_rhymes;
	
	/**
	 * The name goes into arguments rather than a field because the system keeps a fragment's
	 * arguments when it recreates the fragment.
	 */
	public static final MainActivity_Fragment newInstance(String rhyme)
	{
	    MainActivity_Fragment f = new MainActivity_Fragment();
	    Bundle bndl = new Bundle();
	    bndl.putString("show_rhymes", rhyme);
        f.setArguments(bndl);
	    return f;
	}/*end newInstance()*/
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	    // Stored in a static field and used in onCreateView for the package name.
	    context=activity.getApplicationContext();
	}/*end onAttach*/
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		show_rhymes = getArguments().getString("show_rhymes");
		
		View rootView = inflater.inflate(R.layout.main_fragment, container, false);
		
		  ImageView show_cardsView = rootView.findViewById(R.id.rhymes_card);
		
		  //assigning images
		  int image_id = getResources().getIdentifier("r_"+show_rhymes, "drawable", context.getPackageName());
		  // The drawable name is the rhyme name with an "r_" prefix, for example "jackandjill"
		  // gives r_jackandjill.
		  show_cardsView.setImageBitmap(BitmapFactory.decodeResource(getResources(), image_id));
		
		  return rootView;	 
	}/*end onCreateView()*/
	
}/*end class*/
