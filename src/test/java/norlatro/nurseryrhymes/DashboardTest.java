/*
 * Robolectric tests that build a Dashboard before each test and check what it shows and which
 * intent each grid cell and menu item starts. Clicks go through the real views: grid item clicks
 * and the header's right icon. The started intent is then read back from the activity's shadow,
 * which hands out each recorded intent once, so every helper call uses one up. The helpers
 * clickCell, openMoreOptions and assertView hold the shared steps.
 */
package norlatro.nurseryrhymes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	private Dashboard dashboard;

	@Before
	public void open() {
		// setup() runs the activity through create, start, resume and visible, so the views and
		// the grid adapter are ready when each test begins.
		dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
	}

	@Test
	public void showsHeaderGridOfIconsAndBanner() {
		TextView title = dashboard.findViewById(R.id.header_name);
		assertEquals("Nursery Rhymes", title.getText().toString());
		// Robolectric's typeface shadow keeps the asset path the font was loaded from, which is
		// how the header font is checked.
		ShadowLegacyTypeface font = Shadow.extract(title.getTypeface());
		assertEquals("fonts/Hobo.ttf", font.getFontDescription().getFamilyName());
		assertEquals(View.GONE, dashboard.findViewById(R.id.header_leftiv).getVisibility());
		assertEquals(View.VISIBLE, dashboard.findViewById(R.id.header_rightiv).getVisibility());

		GridView grid = dashboard.findViewById(R.id.dashboard_grid);
		// The grid is expected to hold 22 cells, one per Dashboard.ICONS entry, and each cell's
		// drawable must come from that entry's imgId.
		assertEquals(22, grid.getAdapter().getCount());
		for (int i = 0; i < 22; i++) {
			ImageView cell = (ImageView) grid.getAdapter().getView(i, null, grid);
			assertEquals(Dashboard.ICONS[i].imgId, shadowOf(cell.getDrawable()).getCreatedFromResId());
		}
		assertTrue(((AdView) dashboard.findViewById(R.id.adView)).isLoading());
	}

	@Test
	public void rhymeCellOpensFlashcardsAtThatRhyme() {
		// Cell 13 is expected to open MainActivity with the rhyme key marylamb, and cell 0 to open
		// it with abc.
		Intent intent = clickCell(13);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("marylamb", intent.getStringExtra("category"));
		assertEquals("abc", clickCell(0).getStringExtra("category"));
	}

	@Test
	public void rateCellOpensStorePage() {
		assertView("market://details?id=norlatro.nurseryrhymes", clickCell(20));
	}

	@Test
	public void moreAppsCellOpensDeveloperSearch() {
		assertView("market://search?q=pub:" + MyConstants.DEV_ID, clickCell(21));
	}

	@Test
	public void rateFallsBackToWebPageWithoutStoreApp() {
		String page = "http://play.google.com/store/apps/details?id=norlatro.nurseryrhymes";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Browser";
		// Only the web page resolves to an activity, and with checkActivities on, Robolectric
		// throws ActivityNotFoundException for the market link, so the test passes only if
		// rateThisApp falls back to starting the http page.
		shadowOf(dashboard.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
		shadowOf(dashboard.getApplication()).checkActivities(true);

		dashboard.rateThisApp();
		assertView(page, shadowOf(dashboard).getNextStartedActivity());
	}

	@Test
	public void moreOptionsDialogRunsEachItem() {
		ShadowAlertDialog dialog = openMoreOptions();
		assertEquals("More Options", dialog.getTitle());
		assertArrayEquals(new CharSequence[] {"Share", "Rate This App", "More Apps"}, dialog.getItems());
		// Item 0, Share, is covered by the next test; items 1 and 2 are expected to start the same
		// intents as grid cells 20 and 21.
		dialog.clickOnItem(1);
		assertView("market://details?id=norlatro.nurseryrhymes", shadowOf(dashboard).getNextStartedActivity());
		dialog.clickOnItem(2);
		assertView("market://search?q=pub:" + MyConstants.DEV_ID, shadowOf(dashboard).getNextStartedActivity());
	}

	@Test
	public void shareItemOpensChooserWithStoreLink() {
		openMoreOptions().clickOnItem(0);
		Intent chooser = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The trailing space checks that the package id ends there, so a link to
		// norlatro.nurseryrhymes2 would not match.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=norlatro.nurseryrhymes "));
		assertEquals("Nursery Rhymes for kids!!", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void moveAppOpensTheChosenEdition() {
		// The argument is appended to the base package name: "2" gives norlatro.nurseryrhymes2 and
		// "plus" gives norlatro.nurseryrhymesplus.
		dashboard.moveApp("2");
		assertView("market://details?id=norlatro.nurseryrhymes2", shadowOf(dashboard).getNextStartedActivity());
		dashboard.moveApp("plus");
		assertView("market://details?id=norlatro.nurseryrhymesplus", shadowOf(dashboard).getNextStartedActivity());
	}

	private Intent clickCell(int position) {
		GridView grid = dashboard.findViewById(R.id.dashboard_grid);
		// The clicked view is passed as null and the row id as 0, so the click listener is
		// expected to use only the position.
		grid.performItemClick(null, position, 0);
		return shadowOf(dashboard).getNextStartedActivity();
	}

	private ShadowAlertDialog openMoreOptions() {
		dashboard.findViewById(R.id.header_rightiv).performClick();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Checks only the action and the data URI, not the target package or flags.
	 */
	private static void assertView(String uri, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}
}
