/*
 * An activity that shows one page per elapsed day in a swipeable pager, with a text item, date,
 * title and image on each page, plus a slide-in menu, a share list, a banner ad, looping
 * background music and a favorites list. Most timing runs through mHandler: views slide out first,
 * and a message sent 480 ms later hides them after the animation. The flags isSlideMenuOpen and
 * isShareMenuOpen are shared by the click, touch and handler code, and clicks on rate, alarm and
 * volume are ignored while either menu is up. isShared is set before leaving for a share target or
 * the time screen, so the next onResume keeps the existing pager instead of rebuilding it.
 */
package com.quanolix;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.ListAdapter;
import com.torvavel.pedia.R;
import com.db.DataBaseHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class DailyActivity extends BaseActivity {

	/**
	 * True while the share list is shown. It is set in onClickShare and cleared by message 4, an
	 * item click or a touch on page content.
	 */
	private boolean isShareMenuOpen;
	/**
	 * Looked up on the first open of the share list and null until then, so message 4 checks it
	 * before hiding.
	 */
	private ListView share_itemList;
	/**
	 * Attached to the clickable layouts of every page, so a touch on page content closes whichever
	 * menu is open.
	 */
	private OnTouchListener touchListener;
	/**
	 * Message codes: 0 hides the slide menu, 1 opens it, 2 starts ads and music after resume, 3
	 * stops music, 4 hides the share list and 6 starts a Facebook share.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent 480 ms after a right_to_left animation starts, so the menu is hidden only once
			// it has slid out.
			case 0:
				isSlideMenuOpen = false;
				if (slideMenu != null)
					slideMenu.setVisibility(View.GONE);
				break;
			case 1:
				rightSwipe = AnimationUtils.loadAnimation(DailyActivity.this,
						R.anim.left_to_right);
				if (slideMenu == null) {
					slideMenuDisplay();
				}
				// slideMenu is nulled in onPause, so after a pause it is rebuilt by
				// slideMenuDisplay before animating.
				slideMenu.startAnimation(rightSwipe);
				slideMenu.setVisibility(View.VISIBLE);
				isSlideMenuOpen = true;
				break;
			case 2:
				if (!myApplication.getSharedPreferences().getBoolean("IsSubscriptionDone", false)) {
					if (adView != null)
						adView.resume();
					else
						displayAd();
				} else {
					if (adView != null) {
						adView.destroy();
						adView.setVisibility(View.GONE);	
					}
				}
				if (uiHelper != null)
					uiHelper.onResume();
				
				playMusic();
				break;
			// Nulling the player matters because playMusic and onClickVolume both treat a null
			// player as "not playing".
			case 3:
				if (myMediaPlayer != null) {
					myMediaPlayer.stop();
					myMediaPlayer.release();
					myMediaPlayer = null;
				}
				break;
			case 4:
				if (share_itemList != null) {
					isShareMenuOpen = false;
					share_itemList.setVisibility(View.GONE);
				}
				break;
				
			// The day index wraps onto the item list: with selectedPage 370 and total_record 365,
			// item 5 is shared. isShared keeps the next onResume from rebuilding the pager.
			case 6:
				try {
					Facebook fb = Facebook.getInstance(DailyActivity.this);
					fb.setShareText(MyApplication.item_details.get(selectedPage
							% MyApplication.total_record));
					fb.loginFacebook();
					isShared = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * The banner stays GONE until onAdLoaded, so no blank strip is shown when no ad arrives. The
	 * request only marks the emulator as a test device.
	 */
	protected void displayAd() {
		adView = new AdView(this);
		adView.setAdUnitId(myApplication.getAdUnitId());
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = findViewById(R.id.mainLayout);
		layout.addView(adView);
		AdRequest request = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(request);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			myApplication = MyApplication.getInstance();

			inAppPurchase = InAppPurchase.getInstance();
			inAppPurchase.setContext(this);

			// finish only schedules the close; the rest of this method still runs on this pass.
			if (myApplication.getTop_title() == null
					|| myApplication.getApp_icon() == 0)
				finish();
			
			// Each entry is an image resource id written as a decimal string. instantiateItem
			// parses one per page and wraps the index with total_length.
			masterImgArray = myApplication.getMasterImgNames().split(",");
			total_length = masterImgArray.length;
			// When the user comes back from a share target or the time screen, the pager and
			// current page are left as they were, and the flag is cleared for later resumes.
			if (!isShared) {
				try {
					slideMenuDisplay();
					database = DataBaseHelper.getInstance(this);
					database.opendatabase();

					calculateDays(this);
					
					initializeUIComponents();
					myApplication.readFavtItem();

				} catch (Exception e) {
					myApplication.displayToast(this.getApplicationContext(),
							"OnResume: " + e, Toast.LENGTH_LONG);
					Log.e(TAG, "Exception onResume(): " + e);
					e.printStackTrace();
				}
			}
			isShared = false;

			// The alarm is set again on every resume, and both toolbar icons are redrawn from the
			// saved settings.
			myApplication.setAlarm(this);
			if (myApplication.isMusicNeed())
				volume_btn.setImageResource(R.drawable.music_yes_logo);
			else
				volume_btn.setImageResource(R.drawable.music_no_logo);

			if (myApplication.isNotification())
				alarm_btn.setImageResource(R.drawable.alarm_yes_logo);
			else
				alarm_btn.setImageResource(R.drawable.alarm_no_logo);

			 // Ads and music start one second after resume, unless the screen pauses first (onPause
			 // drops the step); the subscription flag is checked then,
			 // and a subscribed user gets the banner destroyed and hidden.
			 mHandler.sendEmptyMessageDelayed(2,1000);
			// A new listener is made on each resume, and pages built later pick it up.
			touchListener = new OnTouchListener();

		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}

	@Override
	public void onPause() {
		if (adView != null)
			adView.pause();
		mHandler.removeMessages(2);
		super.onPause();
		if (uiHelper != null)
			uiHelper.onPause();
		
		// An open slide menu is left visible; a closed one is hidden before its reference is
		// dropped.
		if(!isSlideMenuOpen)
		if (slideMenu != null)
			slideMenu.setVisibility(View.GONE);
		slideMenu = null;
	}

	@Override
	public void onDestroy() {
		if (adView != null)
			adView.destroy();
		super.onDestroy();
		try {
			if (uiHelper != null)
				uiHelper.onDestroy();
			
			Log.d(TAG, "Destroying helper.");
			inAppPurchase = InAppPurchase.getInstance();
			inAppPurchase.setContext(this);
			if (inAppPurchase.mHelper != null) {
				inAppPurchase.mHelper.dispose();
				inAppPurchase.mHelper = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		try {
			if (requestCode != InAppPurchase.RC_REQUEST) {
				Log.d("FacebookSampleActivity", "Facebook session opened");
				uiHelper.onActivityResult(requestCode, responseCode, intent);
			} else {
				Log.d(TAG, "onActivityResult(" + requestCode + ","
						+ responseCode + "," + intent);
				inAppPurchase = InAppPurchase.getInstance();
				if (inAppPurchase.mHelper != null) {

					// Pass on the activity result to the helper for handling
					if (!inAppPurchase.mHelper.handleActivityResult(
							requestCode, responseCode, intent)) {
						// not handled by the billing helper
						super.onActivityResult(requestCode, responseCode,
								intent);
					} else {
						Log.d(TAG, "onActivityResult handled by IABUtil.");
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception: OnActivityResult: " + e);
		}

	}

	@Override
	public void onBackPressed() {
		// Favorites are saved, and music stops 100 ms after back is handled.
		myApplication.writeFavItem();
		mHandler.sendEmptyMessageDelayed(3, 100);
		super.onBackPressed();
	}

	@Override
	protected void onUserLeaveHint() {
		myApplication = MyApplication.getInstance();
		myApplication.writeFavItem();
		super.onUserLeaveHint();
		mHandler.sendEmptyMessageDelayed(3, 100);
	}

	/**
	 * If the share list is open, it slides out and is hidden by message 4 after 480 ms. The slide
	 * menu opens 10 ms after this call through message 1.
	 */
	public void onSlideMenu(View view) {

		if (isShareMenuOpen) {
			Animation leftSwipe = AnimationUtils.loadAnimation(this,
					R.anim.right_to_left);

			mHandler.sendEmptyMessageDelayed(4, 480);
			share_itemList.startAnimation(leftSwipe);
		}
		mHandler.sendEmptyMessageDelayed(1, 10);
	}

	/**
	 * option is the tapped position in mShareOptions: 0 WhatsApp, 1 Facebook, 2 system chooser, 3
	 * clipboard. The text is the category or master name, the quoted item and the store link, for
	 * example: Title: "item text" followed by the link.
	 */
	private void shareVia(int option) {

		myApplication = MyApplication.getInstance();
		String shareData = (myApplication.isHasCategory() ? myApplication.item_cats
				.get(selectedPage % MyApplication.total_record)
				: myApplication.getMastername())
				+ ": \""
				+ MyApplication.item_details.get(selectedPage
						% MyApplication.total_record)
				+ "\" "
				+ "\n https://play.google.com/store/apps/details?id="
				+ getPackageName();

		switch (option) {
		case 0:

			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareData);
			sendIntent.setType("text/*");
			// The intent targets WhatsApp only, so presence is checked first and a toast is shown
			// instead when it is absent.
			sendIntent.setPackage("com.whatsapp");

			if (isAppInstalled(this, "com.whatsapp")) {
				startActivity(sendIntent);
			} else {
				myApplication.displayToast(this,
						getString(R.string.no_whatsapp), Toast.LENGTH_SHORT);
			}
			isShared = true;
			break;

		case 1:
			// The Facebook share runs 460 ms later, just before message 4 hides the list at 480
			// ms.
			mHandler.sendEmptyMessageDelayed(6, 460);
			break;

		case 2:
			shareOnOthers(shareData);
			isShared = true;
			break;

		case 3:
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("text", shareData);
			clipboard.setPrimaryClip(clip);
			myApplication.displayToast(this, myApplication.mCopyClipboard,
					Toast.LENGTH_SHORT);
			break;

		}

		// Whatever option was chosen, the share list slides out and is hidden after the animation.
		Animation leftSwipe = AnimationUtils.loadAnimation(this,
				R.anim.right_to_left);
		mHandler.sendEmptyMessageDelayed(4, 480);
		share_itemList.startAnimation(leftSwipe);

	}

	/**
	 * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
	 * is turned into false.
	 */
	public static boolean isAppInstalled(Context context,
			String packageName) {
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}

	/**
	 * Toggles the share list. Opening closes the slide menu if it is up, rebuilds the list and its
	 * adapter each time and sets both flags. Closing animates it out, and message 4 then hides it
	 * and clears isShareMenuOpen.
	 */
	public void onClickShare(View view) {

		Animation leftSwipe = AnimationUtils.loadAnimation(this,
				R.anim.right_to_left);
		try {
			if (!isShareMenuOpen) {
				if (isSlideMenuOpen) {
					slideMenu.startAnimation(leftSwipe);
					mHandler.sendEmptyMessageDelayed(0, 480);
				}
				share_itemList = findViewById(R.id.share_itemList_view);

				ArrayList<String> arrayList = new ArrayList<String>();
				// The option labels are copied into an ArrayList because that is what ListAdapter
				// is given, together with the matching icons.
				for (String option : myApplication.mShareOptions)
					arrayList.add(option);

				adapter = new ListAdapter(this, arrayList,
						myApplication.mShareOptionIcon);
				share_itemList.setAdapter(adapter);

				share_itemList
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								try {
									isSlideMenuOpen = false;
									isShareMenuOpen = false;
									shareVia(position);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
				rightSwipe = AnimationUtils.loadAnimation(DailyActivity.this,
						R.anim.left_to_right);
				if (share_itemList != null) {
					share_itemList.startAnimation(rightSwipe);
					share_itemList.setVisibility(View.VISIBLE);
				}
				// isSlideMenuOpen is also set while the share list shows, so rate, alarm and
				// volume clicks are ignored.
				isSlideMenuOpen = true;
				isShareMenuOpen = true;
			} else {
				
				mHandler.sendEmptyMessageDelayed(4, 480);
				share_itemList.startAnimation(leftSwipe);
				isSlideMenuOpen = false;
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one explicit text intent for each ACTION_SEND handler, skipping Facebook and
	 * WhatsApp, which have their own options. If no handler is found at all, nothing happens. If
	 * every handler was skipped, a toast is shown instead.
	 */
	private void shareOnOthers(String shareText) {
		List<Intent> targetShareIntents = new ArrayList<Intent>();
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		List<ResolveInfo> resInfos = getPackageManager()
				.queryIntentActivities(shareIntent, 0);

		if (!resInfos.isEmpty()) {
			System.out.println("Have package");
			for (ResolveInfo resInfo : resInfos) {
				String packageName = resInfo.activityInfo.packageName;
				Log.i("Package Name", packageName);
				if (packageName.contains("com.facebook.katana")
						|| packageName.contains("com.whatsapp")) {
					continue;
				}

				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName,
						resInfo.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/*");
				intent.putExtra(Intent.EXTRA_TEXT, shareText);

				intent.setPackage(packageName);
				targetShareIntents.add(intent);
			}
			if (!targetShareIntents.isEmpty()) {
				// The first target becomes the chooser's base intent and is removed so it is not
				// listed twice. The others are offered through EXTRA_INITIAL_INTENTS.
				Intent chooserIntent = Intent.createChooser(
						targetShareIntents.remove(0), "Share via");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetShareIntents.toArray(new Parcelable[] {}));
				startActivity(chooserIntent);
			} else {
				myApplication.displayToast(this, "Do not Have Intent",
						Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * The rate dialog opens only when no menu is open.
	 */
	public void clickToRate(View view) {
		if (!isSlideMenuOpen) {
			myApplication = MyApplication.getInstance();
			myApplication.displayDialog(this);
		}
	}

	/**
	 * Turning notifications off happens directly here. Turning them on goes through TimeActivity,
	 * and isShared keeps the pager intact when the user comes back.
	 */
	public void onClickAlarm(View view) {
		if (!isSlideMenuOpen) {
			try {
				if (myApplication.isNotification()) {
					alarm_btn.setImageResource(R.drawable.alarm_no_logo);
					myApplication.setNotification(false);
				} else {
					isShared = true;
					Intent intent = new Intent(this, TimeActivity.class);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null player means music is off, so a tap starts it. Otherwise the setting is saved as off,
	 * and message 3 releases the player 100 ms later.
	 */
	public void onClickVolume(View view) {

		if (!isSlideMenuOpen) {
			try {
				myApplication = MyApplication.getInstance();
				if (myMediaPlayer == null) {
					volume_btn.setImageResource(R.drawable.music_yes_logo);
					myApplication.setMusicNeed(true);
					
					playMusic();

				} else {
					volume_btn.setImageResource(R.drawable.music_no_logo);
					myApplication.setMusicNeed(false);
					
					mHandler.sendEmptyMessageDelayed(3, 100);
				}

			} catch (Exception e) {
				Log.e(TAG, "Exception onClickVolume: " + e);
				e.printStackTrace();
				myMediaPlayer.pause();
				myMediaPlayer.stop();
				myMediaPlayer.release();
				myMediaPlayer = null;
			}
		}

		

	}

	/**
	 * A player is created only when music is wanted and none exists, so repeated resumes do not
	 * stack players. It loops until message 3 releases it.
	 */
	private void playMusic() {
		try {
			if (myApplication.isMusicNeed() && myMediaPlayer == null) {
				myMediaPlayer = MediaPlayer.create(this, myApplication.getMusic_raw());
				myMediaPlayer.start();
				myMediaPlayer.setLooping(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * A new adapter is built on each run. ViewPager clamps setCurrentItem(diffDays) to the last
	 * index: with diffDays 10 it opens on page 9, the newest day.
	 */
	private void initializeUIComponents() {
		try {

			final ViewPager viewPager = findViewById(R.id.viewPager);
			final MyPagerAdapter adapter = new MyPagerAdapter();
			adapter.setContext(DailyActivity.this);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(diffDays);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int page) {
					// selectedPage is what the share and favorite actions act on.
					selectedPage = page;
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});

			RelativeLayout layout_home = findViewById(R.id.layout_home);
			// Tapping home closes the slide menu and hides it after the animation.
			layout_home.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isSlideMenuOpen = false;
					Animation leftSwipe = AnimationUtils.loadAnimation(
							DailyActivity.this, R.anim.right_to_left);
					slideMenu.startAnimation(leftSwipe);
					mHandler.sendEmptyMessageDelayed(0, 480);
				}
			});

			RelativeLayout layout_favtItem = findViewById(R.id.layout_favtItem);
			// With no favorites, the menu closes and an info message is shown. Otherwise favorites
			// are re-read, music is stopped and MyFavoriteActivity is opened.
			layout_favtItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isSlideMenuOpen = false;
					if (myApplication.favPages.size() == 0) {
						Animation leftSwipe = AnimationUtils.loadAnimation(
								DailyActivity.this, R.anim.right_to_left);
						slideMenu.startAnimation(leftSwipe);
						mHandler.sendEmptyMessageDelayed(0, 480);
						myApplication.displayFavtInfo(false, DailyActivity.this,
								DailyActivity.this);
					} else {
						myApplication.readFavtItem();
						mHandler.sendEmptyMessageDelayed(3, 100);
						Intent intent = new Intent(DailyActivity.this,MyFavoriteActivity.class);
						startActivity(intent);
					}
				}
			});
			
		} catch (Exception e) {
			myApplication.displayToast(this.getApplicationContext(),
					"initializedUICOmponents: " + e, Toast.LENGTH_SHORT);
			Log.e(TAG, "Excet initializedUI: " + e);
			e.printStackTrace();
		}
	}

	/**
	 * One page per elapsed day. getItemPosition returns POSITION_NONE, so every page is rebuilt
	 * when the data changes.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		private final String LOG_TAG = this.getClass().getName();

		private LayoutInflater inflater;
		private Context mContext;
		private ImageView master_image, arrow_right, arrow_left;
		private View view;

		@Override
		public int getCount() {
			// -1 means no page has been chosen yet. It becomes the last page, diffDays - 1, which
			// is where the pager first opens.
			if (selectedPage == -1)
				selectedPage = diffDays - 1;

			return diffDays;
		}

		public void setContext(Context ctx) {
			mContext = ctx;
		}

		@Override
		public Object instantiateItem(View container, final int position) {

			try {
				// The inflater is fetched while view is still null, that is on the first call.
				// Afterwards view holds the most recently built page.
				if (view == null)
					inflater = (LayoutInflater) mContext
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				view = inflater.inflate(R.layout.layout_text, null);

				RelativeLayout layout_toClick = view.findViewById(R.id.layout_to_click);
				layout_toClick.setOnTouchListener(touchListener);

				RelativeLayout layout_toClick2 = view.findViewById(R.id.layout_toClick);
				layout_toClick2.setOnTouchListener(touchListener);

				LinearLayout layout_clickable = view.findViewById(R.id.layout_clickable);
				layout_clickable.setOnTouchListener(touchListener);

				TextView tx_view = view.findViewById(R.id.date);
				tx_view.setTypeface(tf_italic);
				// The month entry is parsed into an index into months and followed by the day
				// number.
				tx_view.setText(months[Integer
						.parseInt(MyApplication.item_month[position])]
						+ " "
						+ MyApplication.item_day[position]);

				TextView text_item = view.findViewById(R.id.text_item);
				text_item.setTypeface(tf_bold);
				// The item wraps with position modulo total_record: position 400 with 365 records
				// shows item 35.
				text_item.setText(MyApplication.item_details.get(
						position % MyApplication.total_record).trim());

				TextView top_title = view.findViewById(R.id.top_title);
				top_title.setTypeface(tf_regu);
				if (!myApplication.isHasCategory())
					top_title.setText(myApplication.getTop_title());
				else
					top_title.setText(myApplication.item_cats.get(position
							% MyApplication.total_record));

				master_image = view.findViewById(R.id.master_image);

				arrow_right = view.findViewById(R.id.arrow_right);
				arrow_right.setBackgroundResource(myApplication
						.getArrow_right_image());
				arrow_left = view.findViewById(R.id.arrow_left);
				arrow_left.setBackgroundResource(myApplication
						.getArrow_left_image());

				// The right arrow is hidden on the newest page and the left arrow on the first.
				// Each page is freshly inflated, so other pages keep the layout's default
				// visibility.
				if (diffDays == position + 1)
					arrow_right.setVisibility(View.INVISIBLE);
				else
					arrow_right.setVisibility(View.VISIBLE);

				if (position == 0)
					arrow_left.setVisibility(View.INVISIBLE);

				System.gc();
				// Images cycle through masterImgArray: with 3 entries, position 7 uses index 1.
				master_image.setImageResource(Integer
						.parseInt(masterImgArray[position % total_length]));
				master_image.setScaleType(ImageView.ScaleType.FIT_XY);

				final TextView text_favt = view.findViewById(R.id.text_favt);

				final ImageView btn_favt = view.findViewById(R.id.btn_favt);
				// The icon and the "add" label depend on whether this page's position is already a
				// favorite.
				if(!myApplication.favPages.contains(position))
					btn_favt.setImageResource(R.drawable.add_fav_icon);
				else
					btn_favt.setImageResource(R.drawable.remove_fav_icon);
				text_favt.setVisibility(myApplication.favPages.contains(position) ? View.GONE : View.VISIBLE);

				btn_favt.setOnClickListener(new View.OnClickListener() {

					// The toggle acts on selectedPage, the page being shown, while the icon below
					// is refreshed from this page's own position.
					public void onClick(View v) {
						try {
							Log.e(TAG, selectedPage+" :favPages: " + myApplication.favPages.toString()+" :position: "+position);
							// favPages holds boxed Integers, so remove(new Integer(...)) calls
							// remove(Object) and drops that page number; a bare int would instead
							// be read as a list index.
							if (myApplication.favPages.contains(new Integer(selectedPage))) {
										myApplication.favPages.remove(new Integer(selectedPage));
										text_favt.setVisibility(View.VISIBLE);
										myApplication.displayToast(DailyActivity.this, getString(R.string.remove_favt),Toast.LENGTH_LONG);
									} else {

								myApplication.favPages.add(new Integer(selectedPage));
								text_favt.setVisibility(View.GONE);
								myApplication.displayToast(DailyActivity.this, getString(R.string.add_fav),
										Toast.LENGTH_LONG);
							}
							
							Log.e(TAG, selectedPage+" :favPages after: " + myApplication.favPages.toString()+" :position: "+position);
							if(!myApplication.favPages.contains(position))
								btn_favt.setImageResource(R.drawable.add_fav_icon);
							else
								btn_favt.setImageResource(R.drawable.remove_fav_icon);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

				((ViewPager) container).addView(view);
				// The inflated view is the key object, which isViewFromObject compares by
				// identity.
				return view;

			} catch (Exception ex) {
				myApplication.displayToast(
						DailyActivity.this.getApplicationContext(),
						"instantiateItem: " + ex, Toast.LENGTH_SHORT);
				Log.e(LOG_TAG, "Exception occured: " + ex.toString());
			}
			return null;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View itemView, Object object) {
			return itemView == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * No pager state is saved, so nothing is restored after recreation.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	/**
	 * Closes whichever menu is open, the share list first if both flags are set. It returns false
	 * so the touch still reaches the pager and other listeners.
	 */
	private class OnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (isSlideMenuOpen || isShareMenuOpen) {
				isSlideMenuOpen = false;
				Animation leftSwipe = AnimationUtils.loadAnimation(
						DailyActivity.this, R.anim.right_to_left);
				if (isShareMenuOpen) {
					mHandler.sendEmptyMessageDelayed(4, 480);
					share_itemList.startAnimation(leftSwipe);
				} else {
					slideMenu.startAnimation(leftSwipe);
					mHandler.sendEmptyMessageDelayed(0, 480);
				}
				isShareMenuOpen = false;
			}
			return false;
		}
	}
}
