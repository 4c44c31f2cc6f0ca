/*
 * Robolectric tests for the flashcard screen, which is opened with a category extra that picks the
 * starting rhyme. Before each test, a media info provider and a create listener are registered
 * with Robolectric's MediaPlayer shadow. The listener records every player the app builds, so the
 * pause test can check that they all ended. Tests read MainActivity.mMediaPlayer directly and
 * reach its interstitial ad by reflection, so the names and visibility of those fields are part of
 * what is tested.
 */
package norlatro.nurseryrhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity flashcards;
	/**
	 * Filled by the create listener with one entry per player built during the test, released ones
	 * included.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void registerTunes() {
		// The host's side: Robolectric hands back a player only for media it knows.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A player that the app builds itself is as strict as on a device: stop() while idle throws.
		// One from MediaPlayer.create stays lenient, as Robolectric sets its source twice.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			players.add(player);
			// StackWalker needs Java 9 or later; a player with no MediaPlayer.create frame on the
			// stack was built with new MediaPlayer() in app code.
			if (StackWalker.getInstance().walk(frames -> frames.noneMatch(frame ->
					frame.getClassName().equals(MediaPlayer.class.getName()) && frame.getMethodName().equals("create")))) {
				shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
			}
		});
	}

	@Test
	public void opensAtChosenRhymeWithItsTitleCardAndTune() {
		open("marylamb");
		assertEquals(13, pager().getCurrentItem());
		assertEquals("Mary & Lamb", title().getText().toString());
		ShadowLegacyTypeface font = Shadow.extract(title().getTypeface());
		assertEquals("fonts/Hobo.ttf", font.getFontDescription().getFamilyName());
		Fragment page = flashcards.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.main_viewpager + ":13");
		ImageView card = page.getView().findViewById(R.id.rhymes_card);
		assertEquals(R.drawable.r_marylamb,
				shadowOf(((BitmapDrawable) card.getDrawable()).getBitmap()).getCreatedFromResId());
		assertPlaying(R.raw.marylamb);
		assertTrue(((AdView) flashcards.findViewById(R.id.adView)).isLoading());
	}

	@Test
	public void asksForVolumeOnOpeningAndOnEachPageChange() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// Music volume 0 makes the activity show the toast; one on opening plus one after moving
		// to page 1 gives the count of 2.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		open("abc");
		assertEquals("Please turn the Volume Up", ShadowToast.getTextOfLatestToast());
		pager().setCurrentItem(1);
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void selectingPagePlaysItsTuneAndLastPageStartsOver() {
		open("abc");
		pager().setCurrentItem(3);
		assertEquals("Ding Dong Bell", title().getText().toString());
		assertPlaying(R.raw.dingdong);
		// Index MAX_CARDS lies past the last rhyme, and selecting it is expected to send the pager
		// back to page 0.
		pager().setCurrentItem(MyConstants.MAX_CARDS);
		assertEquals(0, pager().getCurrentItem());
	}

	@Test
	public void homeActsAsBackWithoutAdAndClosedAdOpensDashboard() {
		open("abc");
		flashcards.findViewById(R.id.header_leftiv).performClick();
		assertTrue(flashcards.isFinishing());

		// A fresh activity is needed here, because the first one is already finishing.
		open("abc");
		// Reads the private field by name, then calls its listener directly to simulate a user
		// closing the ad.
		InterstitialAd ad = ReflectionHelpers.getField(flashcards, "mInterstitialAd");
		ad.getAdListener().onAdClosed();
		Intent next = shadowOf(flashcards).getNextStartedActivity();
		assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
		assertTrue(flashcards.isFinishing());
	}

	@Test
	public void pauseReleasesTuneAndResumePlaysCurrentPageAgain() {
		open("abc");
		pager().setCurrentItem(3);
		MediaPlayer playing = flashcards.mMediaPlayer;
		controller.pause();
		// The player that was playing and every other player created so far must be released, and
		// the field cleared, so that resume builds a new player for page 3.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
		for (MediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
		assertNull(flashcards.mMediaPlayer);
		controller.resume();
		assertPlaying(R.raw.dingdong);
	}

	private void open(String category) {
		controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("category", category)).setup();
		flashcards = controller.get();
	}

	private ViewPager pager() {
		return flashcards.findViewById(R.id.main_viewpager);
	}

	private TextView title() {
		return flashcards.findViewById(R.id.header_name);
	}

	private void assertPlaying(int tune) {
		ShadowMediaPlayer player = shadowOf(flashcards.mMediaPlayer);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertTrue(flashcards.mMediaPlayer.isLooping());
		assertEquals(DataSource.toDataSource("android.resource://norlatro.nurseryrhymes/" + tune), player.getDataSource());
	}
}
