package norlatro.nurseryrhymes;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The flashcard pager of layout main, held in MainActivity.viewPager.
 */
public class SmoothViewPager extends ViewPager {

	public SmoothViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
