package norlatro.nurseryrhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	private Dashboard dashboard;

	@Before
	public void open() {
		dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
	}

	@Test
	public void showsHeaderGridOfIconsAndBanner() {
		TextView title = dashboard.findViewById(R.id.header_name);
		assertEquals("Nursery Rhymes", title.getText().toString());
		ShadowLegacyTypeface font = Shadow.extract(title.getTypeface());
		assertEquals("fonts/Hobo.ttf", font.getFontDescription().getFamilyName());
		assertEquals(View.GONE, dashboard.findViewById(R.id.header_leftiv).getVisibility());
		assertEquals(View.VISIBLE, dashboard.findViewById(R.id.header_rightiv).getVisibility());

		GridView grid = dashboard.findViewById(R.id.dashboard_grid);
		assertEquals(22, grid.getAdapter().getCount());
		for (int i = 0; i < 22; i++) {
			ImageView cell = (ImageView) grid.getAdapter().getView(i, null, grid);
			assertEquals(Dashboard.ICONS[i].imgId, shadowOf(cell.getDrawable()).getCreatedFromResId());
		}
		assertTrue(((AdView) dashboard.findViewById(R.id.adView)).isLoading());
	}
}
