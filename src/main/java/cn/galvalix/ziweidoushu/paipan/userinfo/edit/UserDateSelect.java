/*
 * Shows a bottom-anchored picker with year, month, day and hour wheels, and reports the chosen
 * date in solar, lunar or cyclical-year form. When a wheel finishes scrolling, its listener copies
 * the position into mYYYY, mMM, mDD or mHH. Year and month changes, and switching the calendar
 * type, call reloadDate, which rebuilds the month and day lists and clamps the indices. The OK
 * button reads those fields and calls the DateSelectClickListener, or the DingPanListener for a
 * "不" hour label, then dismisses mDialog. Only showSelectDialog creates mDialog.
 */
package cn.galvalix.ziweidoushu.paipan.userinfo.edit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.util.LunarCalendar;
import cn.galvalix.ziweidoushu.paipan.util.Solar;

public class UserDateSelect
{
	/**
	 * Year range for the wheels: START_YEAR is inclusive and END_YEAR exclusive, so each year list
	 * holds 125 entries, 1925 through 2049.
	 */
	private static final int START_YEAR = 1925;
	private static final int END_YEAR = 2050;

	/**
	 * initData copies this into mYYYY, which reloadDate shows as year index 2000 - 1925 = 75.
	 */
	private static final int DEAFULT_YEAR = 2000;

	/**
	 * Calendar type codes kept in mYearType; the current one leads the setString text and is
	 * passed to setDingPanTime.
	 */
	public static final int SOLAR_CALENDAR = 1;
	public static final int LUNAR_CALENDRA = 2;
	public static final int GUDAI_CALENDRA = 3;

	/**
	 * Per instance, like the selection below, so each picker keeps its own calendar type.
	 */
	private int mYearType = -1;

	private Context mContext = null;
	private View mDialogView = null;
	private Button mButtonSure = null;

	private WheelView mYear = null;
	private WheelView mMonth = null;
	private WheelView mDay = null;
	private WheelView mTime = null;

	private WheelViewAdapter mYearAdapter = null;
	private WheelViewAdapter mMonthAdapter = null;
	private WheelViewAdapter mDayAdapter = null;

	/**
	 * mYearArray keeps the "NNNN年" labels even in GUDAI mode, because the OK handler reads the
	 * real year from it in every mode; mGuYearArray holds the cyclical labels at the same indices.
	 */
	private String[] mYearArray = null;
	private String[] mMonthArray = null;
	private String[] mDayArray = null;
	private String[] mTimeArray = null;

	/**
	 * mYYYY is an absolute year, while mMM, mDD and mHH are zero-based indices into the month, day
	 * and hour arrays; they change only when a wheel stops scrolling or when reloadDate clamps
	 * them.
	 */
	private int mYYYY;
	private int mMM;
	private int mDD;
	private int mHH;

	private Dialog mDialog = null;

	private DateSelectClickListener mDateSelectClickListener = null;
	private DingPanListener mDingPanListener = null;

	private String[] mGuYearArray = null;

	public UserDateSelect( Context context )
	{
		this( context, R.layout.userinfo_date );
	}

	/**
	 * Field initializers, the listener objects included, run before this body, so initViews can
	 * attach them. mTextSize is set before the wheels get adapters because WheelAdapter reads it
	 * when styling items. initViews must precede initData, which uses the wheels it finds.
	 */
	public UserDateSelect( Context context, int layout )
	{
		mContext = context;
		mDialogView = LayoutInflater.from( context ).inflate( layout, null );

		mYearType = SOLAR_CALENDAR;

		mTextSize = 14;

		initViews( );
		initData( );
		// The reload triggered from initViews ran before mYYYY was set, so this one builds the
		// month and day lists for the default year and moves the wheels to it.
		reloadDate( );
	}

	private void initData( )
	{
		// One label per year, e.g. index 0 is "1925年" and index 124 is "2049年".
		mYearArray = new String[ END_YEAR - START_YEAR ];
		for( int i = START_YEAR; i < END_YEAR; i++ )
		{
			mYearArray[ i - START_YEAR ] = i + "年";
		}

		mGuYearArray = new String[ END_YEAR - START_YEAR ];
		for( int i = START_YEAR; i < END_YEAR; i++ )
		{
			mGuYearArray[ i - START_YEAR ] = LunarCalendar.cyclicalByYear( i );
		}

		mTimeArray = mContext.getResources( ).getStringArray( R.array.userinfo_lunar_time );

		mYYYY = UserDateSelect.DEAFULT_YEAR;
		mMM = 0;
		mDD = 0;
		mHH = 0;

		mYearAdapter = new WheelAdapter( mContext, mYearArray );
		mYear.setViewAdapter( mYearAdapter );
		mYear.setCurrentItem( 0 );

		mTime.setViewAdapter( new WheelAdapter( mContext, mTimeArray ) );
	}

	private void initViews( )
	{
		mYear = (WheelView) mDialogView.findViewById( R.id.userinfo_year );
		mYear.addScrollingListener( mYearScroolListener );
		mMonth = (WheelView) mDialogView.findViewById( R.id.userinfo_month );
		mMonth.addScrollingListener( mMonthScroollListener );
		mDay = (WheelView) mDialogView.findViewById( R.id.userinfo_day );
		mDay.addScrollingListener( mDayScrollingListener );
		mTime = (WheelView) mDialogView.findViewById( R.id.userinfo_time );
		mTime.addScrollingListener( timeListener );

		mDialogView.findViewById( R.id.userinfo_solar ).setOnClickListener( onDateButtonClickListener );
		mDialogView.findViewById( R.id.userinfo_lunar ).setOnClickListener( onDateButtonClickListener );
		mDialogView.findViewById( R.id.gudai ).setOnClickListener( onDateButtonClickListener );

		mButtonSure = (Button) mDialogView.findViewById( R.id.userinfo_date_ok );
		mButtonSure.setOnClickListener( onClickListener );

		// Simulates a tap on the solar button so that mYearType, the button colours and the wheel
		// lists all start in solar mode.
		onDateButtonClickListener.onClick( mDialogView.findViewById( R.id.userinfo_solar ) );
	}

	private View.OnClickListener onClickListener = new View.OnClickListener( )
	{
		@Override
		public void onClick( View v )
		{
			try
			{
				// Summary text "type_year_month_day_hour", beginning "1_2000年_" for a solar date
				// in 2000; an index outside its array throws here and lands in the catch.
				String temp = mYearType + "_" + mYearArray[ mYYYY - START_YEAR ] + "_" + mMonthArray[ mMM ] + "_" + mDayArray[ mDD ] + "_"
						+ mTimeArray[ mHH ];

				if( mDateSelectClickListener != null )
				{
					mDateSelectClickListener.setString( temp );
				}

				// 顶盘返回
				if( ( mDingPanListener != null ) && mTimeArray[ mHH ].contains( "不" ) )
				{
					// Taken only when an hour label contains "不". The year is sent without its "年"
					// suffix, e.g. "2000", and no per-calendar callback follows.
					mDingPanListener.setDingPanTime( mYearType, mYearArray[ mYYYY - START_YEAR ].replace( "年", "" ), mMonthArray[ mMM ], mDayArray[ mDD ] );
				}
				else
				{
					if( mYearType == LUNAR_CALENDRA )
					{
						String time = mTimeArray[ mHH ];
						// The selected labels are handed to LunarCalendar, and its year, month and
						// day strings are reported together with a combined "date-hour" string.
						LunarCalendar lunarCalendar = new LunarCalendar( mYearArray[ mYYYY - START_YEAR ], mMonthArray[ mMM ], mDayArray[ mDD ] );
						String hourString = hourName( time );

						if( mDateSelectClickListener != null )
						{
							mDateSelectClickListener.setLunarDate( lunarCalendar.getYearString( ), lunarCalendar.getMonthString( ), lunarCalendar.getDayString( ), hourString, lunarCalendar.getToString( ) + "-" + hourString );
						}
					}
					else if( mYearType == SOLAR_CALENDAR )
					{
						// Same flow as the lunar branch, but the combined string uses
						// Solar.toFormatHttp before "-hour".
						Solar solarCalendar = new Solar( mYearArray[ mYYYY - START_YEAR ], mMonthArray[ mMM ], mDayArray[ mDD ] );
						String hourString = hourName( mTimeArray[ mHH ] );

						if( mDateSelectClickListener != null )
						{
							mDateSelectClickListener.setSolarDate( solarCalendar.getYearString( ), solarCalendar.getMonthString( ), solarCalendar.getDayString( ), hourString, solarCalendar.toFormatHttp( ) + "-" + hourString );
						}
					}
					else if( mYearType == GUDAI_CALENDRA )
					{
						LunarCalendar lunarCalendar = new LunarCalendar( mYearArray[ mYYYY - START_YEAR ], mMonthArray[ mMM ], mDayArray[ mDD ] );
						String hourString = hourName( mTimeArray[ mHH ] );

						if( mDateSelectClickListener != null )
						{
							// The year argument is the cyclical label at the same index, while
							// strDate and tempDisplay both receive the plain "NNNN年" label.
							mDateSelectClickListener.setGuLunarDate( mGuYearArray[ mYYYY - START_YEAR ], lunarCalendar.getMonthString( ), lunarCalendar.getDayString( ), hourString, mYearArray[ mYYYY - START_YEAR ], mYearArray[ mYYYY - START_YEAR ] );
						}
					}
				}

				// Skipped when anything above throws, so the dialog stays open behind the toast.
				mDialog.dismiss( );
			}
			catch( Exception e )
			{
				e.printStackTrace( );

				// Duration 1 is Toast.LENGTH_LONG.
				Toast.makeText( mContext, "日期选择错误，无法获取信息", 1 ).show( );
			}
		}
	};

	private View.OnClickListener onDateButtonClickListener = new View.OnClickListener( )
	{
		@Override
		public void onClick( View view )
		{
			int id = view.getId( );
			if( id == R.id.userinfo_solar )
			{
				mYearType = SOLAR_CALENDAR;
				( (Button) mDialogView.findViewById( R.id.userinfo_solar ) ).setTextColor( MainApplication._PurpleTextColor );
				( (Button) mDialogView.findViewById( R.id.userinfo_lunar ) ).setTextColor( MainApplication._BlankTextColor );
				( (Button) mDialogView.findViewById( R.id.gudai ) ).setTextColor( MainApplication._BlankTextColor );
			}
			else if( id == R.id.userinfo_lunar )
			{
				mYearType = LUNAR_CALENDRA;
				( (Button) mDialogView.findViewById( R.id.userinfo_solar ) ).setTextColor( MainApplication._BlankTextColor );
				( (Button) mDialogView.findViewById( R.id.userinfo_lunar ) ).setTextColor( MainApplication._PurpleTextColor );
				( (Button) mDialogView.findViewById( R.id.gudai ) ).setTextColor( MainApplication._BlankTextColor );
			}
			else if( id == R.id.gudai )
			{
				mYearType = GUDAI_CALENDRA;
				( (Button) mDialogView.findViewById( R.id.userinfo_solar ) ).setTextColor( MainApplication._BlankTextColor );
				( (Button) mDialogView.findViewById( R.id.userinfo_lunar ) ).setTextColor( MainApplication._BlankTextColor );
				( (Button) mDialogView.findViewById( R.id.gudai ) ).setTextColor( MainApplication._PurpleTextColor );
			}

			// Every type switch reloads, since month and day lists depend on lunar versus solar
			// and the year labels change in GUDAI mode.
			reloadDate( );
		}
	};

	private OnWheelScrollListener mDayScrollingListener = new OnWheelScrollListener( )
	{
		@Override
		public void onScrollingStarted( WheelView wheel )
		{
		}

		@Override
		public void onScrollingFinished( WheelView wheel )
		{
			// The day and hour wheels only record their index and never reload the other wheels.
			mDD = wheel.getCurrentItem( );
		}
	};

	private OnWheelScrollListener mYearScroolListener = new OnWheelScrollListener( )
	{
		@Override
		public void onScrollingStarted( WheelView wheel )
		{
		}

		@Override
		public void onScrollingFinished( WheelView wheel )
		{
			// Turns the wheel index back into a year, e.g. index 75 gives 2000; the month and day
			// lists depend on it, hence the reload.
			mYYYY = START_YEAR + wheel.getCurrentItem( );
			reloadDate( );
		}
	};

	private OnWheelScrollListener mMonthScroollListener = new OnWheelScrollListener( )
	{
		@Override
		public void onScrollingStarted( WheelView wheel )
		{
		}

		@Override
		public void onScrollingFinished( WheelView wheel )
		{
			// The day count depends on the month, so the day list is rebuilt.
			mMM = wheel.getCurrentItem( );
			reloadDate( );
		}
	};

	private OnWheelScrollListener timeListener = new OnWheelScrollListener( )
	{
		@Override
		public void onScrollingStarted( WheelView wheel )
		{
		}

		@Override
		public void onScrollingFinished( WheelView wheel )
		{
			mHH = wheel.getCurrentItem( );
		}
	};

	private void reloadDate( )
	{
		// The year wheel gets a new adapter on each reload, with cyclical labels for GUDAI and
		// numbered ones otherwise. Both lists share their indices, so mYYYY - START_YEAR stays
		// valid.
		if( mYearType == GUDAI_CALENDRA )
		{
			mGuYearArray = new String[ END_YEAR - START_YEAR ];
			for( int i = START_YEAR; i < END_YEAR; i++ )
			{
				mGuYearArray[ i - START_YEAR ] = LunarCalendar.cyclicalByYear( i );
			}
			mYearAdapter = new WheelAdapter( mContext, mGuYearArray );
			mYear.setViewAdapter( mYearAdapter );
		}
		else
		{
			mYearArray = new String[ END_YEAR - START_YEAR ];
			for( int i = START_YEAR; i < END_YEAR; i++ )
			{
				mYearArray[ i - START_YEAR ] = i + "年";
			}
			mYearAdapter = new WheelAdapter( mContext, mYearArray );
			mYear.setViewAdapter( mYearAdapter );
		}

		// Lunar month lists are requested for both LUNAR and GUDAI; the clamp keeps mMM inside a
		// shorter list.
		mMonthArray = Tools.getAllMonth( mYYYY, mYearType == LUNAR_CALENDRA || mYearType == GUDAI_CALENDRA );
		mMonthAdapter = new WheelAdapter( mContext, mMonthArray );
		mMonth.setViewAdapter( mMonthAdapter );
		if( mMM >= mMonthArray.length )
		{
			mMM = mMonthArray.length - 1;
		}

		// getAllDays receives a one-based month, hence mMM + 1. If mDD was 30 and the new list has
		// 30 entries, mDD becomes 29.
		mDayArray = Tools.getAllDays( mYYYY, mMM + 1, mYearType == LUNAR_CALENDRA || mYearType == GUDAI_CALENDRA );
		mDayAdapter = new WheelAdapter( mContext, mDayArray );
		mDay.setViewAdapter( mDayAdapter );
		if( mDD >= mDayArray.length )
		{
			mDD = mDayArray.length - 1;
		}

		// Wheels are repositioned from the fields after their adapters have been replaced.
		mYear.setCurrentItem( mYYYY - START_YEAR );
		mMonth.setCurrentItem( mMM );
		mDay.setCurrentItem( mDD );
	}

	public void setDateSelectClickListener( DateSelectClickListener listener )
	{
		this.mDateSelectClickListener = listener;
	}

	// 设置顶盘
	public void setDingPan( )
	{
		// Hides the hour wheel and resets mHH, so OK always uses the first hour label.
		mTime = (WheelView) mDialogView.findViewById( R.id.userinfo_time );
		mTime.setVisibility( View.GONE );
		mHH = 0;
	}

	public void setUnknowTime( DingPanListener listener )
	{
		mDingPanListener = listener;
		// Swaps in another set of hour labels while keeping mHH, which now indexes this array.
		mTimeArray = mContext.getResources( ).getStringArray( R.array.userinfo_lunar_time_unknow );
		mTime.setViewAdapter( new WheelAdapter( mContext, mTimeArray ) );
	}

	/**
	 * Applies mTextSize and a sans-serif face on top of the base styling from configureTextView.
	 */
	private class WheelAdapter extends ArrayWheelAdapter< String >
	{
		public WheelAdapter( Context context, String[] items )
		{
			super( context, items );
		}

		@Override
		protected void configureTextView( TextView text )
		{
			super.configureTextView( text );
			text.setTextSize( mTextSize );
			text.setTypeface( Typeface.SANS_SERIF );
		}

		@Override
		public View getItem( int rpg, View convertView, ViewGroup container )
		{
			return super.getItem( rpg, convertView, container );
		}
	}

	/**
	 * Font size for wheel items; it stays at 0 until the constructor sets it to 14.
	 */
	private float mTextSize;

	/**
	 * 时辰名：末两字，晚子时为三字
	 */
	private static String hourName( String item )
	{
		return item.endsWith( "晚子时" ) ? "晚子时" : Tools.getLunarTime( item );
	}

	public void showSelectDialog( )
	{
		// Built once and then reused, so the inflated view becomes content only on the first call
		// and later calls just show it again.
		if( mDialog == null )
		{
			mDialog = new FullScreenDialog( mContext );
			mDialog.setContentView( mDialogView );
			mDialog.getWindow( ).getDecorView( ).setPadding( 0, 0, 0, 0 );
			WindowManager.LayoutParams lp = mDialog.getWindow( ).getAttributes( );
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			// Full width and bottom-centred, with zero decor padding so the view reaches the
			// window edges.
			lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			mDialog.getWindow( ).setAttributes( lp );

			mDialog.getWindow( ).setWindowAnimations( R.style.share_animation );
		}

		mDialog.show( );
	}

	/**
	 * Receives the OK result. setString runs on every OK press before the per-calendar or
	 * DingPanListener call.
	 */
	public interface DateSelectClickListener
	{
		void setLunarDate( String year, String month, String day, String hour, String strDate );

		void setSolarDate( String year, String month, String day, String hour, String strDate );

		void setGuLunarDate( String year, String month, String day, String hour, String strDate, String tempDisplay );

		@Deprecated
		void setString( String str );
	}

	// 顶盘回调
	public interface DingPanListener
	{
		/**
		 * yearType is one of the three calendar codes, and year arrives without the "年" suffix.
		 */
		void setDingPanTime( int yearType, String year, String month, String day );
	}
}
