/*
 * Shared constants: activity class names for Class.forName, store package ids, and parallel arrays
 * of rhyme names and titles. An index into rhymes selects the raw audio, the "r_" drawable, the
 * title in rhymesText and, for 0 to 19, the dashboard icon.
 */
package norlatro.nurseryrhymes;

public class MyConstants {
	
		//movement to other screens
		public static final String CLASS_DASHBOARDACTIVITY = "norlatro.nurseryrhymes.Dashboard";
		/**
		 * Must match the fully qualified class names, or the Class.forName lookups that use these
		 * constants fail.
		 */
		public static final String CLASS_MAINACTIVITY = "norlatro.nurseryrhymes.MainActivity";
		public static final String CLASS_MOREAPPSACTIVITY = "norlatro.nurseryrhymes.MoreApps";
		public static final String CLASS_SETTINGSACTIVITY = "norlatro.nurseryrhymes.Settings";
	
		/**
		 * Package id placed in store and share links.
		 */
		public static final String APP_NAME = "norlatro.nurseryrhymes";
		public static final String APP_VERSION2 = "norlatro.nurseryrhymes2";
		public static final String APP_FULLVERSION = "norlatro.nurseryrhymesplus";
	
		//more apps
		static String[] moreapps_items = new String[]{

			"my_first_flashcards","nurseryrhymes2",
			"animalsabc","animalsounds","picturebook",
			"more_apps"
		};
		
		public static final String DEV_ID = "YOUR_DEVELOPER_ID";
	
		// filenames
		static String[] rhymes = new String[] { "abc","baabaa","chubbycheeks","dingdong",
												"gooseygoosey",
												"heydiddle","hickorydickory",
												"hotcrossbuns","humptydumpty","jackandjill",
												"jinglebells","johnnyjohnny",
												"littlebopeep",
												"marylamb","patacake",
												"pussycat",
												"rainrain",
												"rowrow",
												"solomongrundy","twinkletwinkle","abc" };
		
		/**
		 * Must stay the same length and order as rhymes; both end with a repeat of the first
		 * entry, which the pager uses to loop.
		 */
		static String[] rhymesText = new String[] { "ABCD","Baa Baa black sheep","Chubby Cheeks","Ding Dong Bell",
												"Goosey Goosey",
												"Hey Diddle","Hickory Dickory",
												"Hot Cross Buns","Humpty Dumpty","Jack & Jill",
												"Jingle bells","Johnny Johnny",
												"Little BoPeep",
												"Mary & Lamb","Pat A Cake",
												"Pussy Cat",
												"Rain Rain",
												"Row Row",
												"Solomon Grundy","Twinkle Twinkle","ABCD" };
		 
		/**
		 * Index of the last rhyme, 20 for 21 entries, which PageListener uses as the loop point.
		 */
		public static final int MAX_CARDS = rhymes.length - 1;
		
}
