/*
 * A card with a title and up to seven item slots bound from a PanelSource: items 0 to 3 fill the
 * left column, items 4 to 6 the right, and the getTurnTable item goes into the right column's
 * child 6. setCardData only stores the data; initViews finds the views and binds them. onLayout
 * runs initViews when the bounds change or when a click or long press has set needsRelayout, then
 * posts a refresh message to CardHandler. applyScale sets background, pivot and scale according to
 * how close the card is to the cursor.
 */
package com.valrebex.adwork.easywork.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.model.Item;
import com.valrebex.adwork.easywork.model.LoadableItem;
import com.valrebex.adwork.easywork.quicksettings.PanelSource;

import java.util.List;

public class CardView extends LinearLayout implements View.OnClickListener,View.OnLongClickListener {
	private TextView titleView;
	private LinearLayout leftColumn;
	private LinearLayout rightColumn;
	private CardClickListener cardClickListener;
	private View cardBackground;
	private View overlay;
	private String title;
	private PanelSource cardData;
	private int titleColorRes;
	private int backgroundColorRes;
	private int iconRes;
	/**
	 * Forces the next onLayout to rebind even when the bounds are unchanged; onLayout clears it.
	 */
	boolean needsRelayout = false;
	private Handler refreshHandler = new CardHandler(this);
	Context context;

	public CardView(Context context) {
		super(context);
		this.context = context;
		
	}

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private void bindItem(RelativeLayout layout, Item item) {
		// A null item leaves the slot's current visibility as it is.
		if (item == null) {
			return;
		}
		
		ImageView iconView = (ImageView) layout.findViewById(R.id.mainIcon_iv);
		TextView nameView = (TextView) layout.findViewById(R.id.mainName_tv);
		layout.setVisibility(View.VISIBLE);
		layout.setOnClickListener(this);
		layout.setOnLongClickListener(this);
		// An empty name hides the label but keeps its space, since INVISIBLE views still take up
		// layout room.
		if (TextUtils.isEmpty(item.name)) {
			nameView.setVisibility(View.INVISIBLE);
		} else {
			nameView.setVisibility(View.VISIBLE);
			nameView.setText(item.name);
			nameView.setTypeface(Typeface.createFromAsset(context.getAssets(), "HiraginoSans.ttf"));
		}
		iconView.setImageDrawable(item.getIcon());
		// The item is stored as the tag so that onClick can tell which item was tapped.
		layout.setTag(item);
		
		// For a LoadableItem with toggleType 9, child 0 is shown and child 2 hidden. Layouts with
		// two or fewer children are left alone.
		if ((item instanceof LoadableItem) && ((LoadableItem) item).toggleType == 9 && layout.getChildCount() > 2) {
			layout.getChildAt(0).setVisibility(View.VISIBLE);
			layout.getChildAt(2).setVisibility(View.INVISIBLE);
		}
	}

	final void highlight() {
		overlay.setAlpha(1f);
	}

	final void dim() {
		overlay.setAlpha(0.5f);
	}
	

	/**
	 * Views are looked up again on every call, so this must run after the card's children exist;
	 * the title is set only when it is non-empty.
	 */
	private void initViews() {
		cardBackground = findViewById(R.id.backgroundView);
		overlay = findViewById(R.id.overlay);
		titleView = (TextView) findViewById(R.id.column_title);
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
			titleView.setTypeface(Typeface.createFromAsset(context.getAssets(), "HiraginoSans.ttf"));
		}
		leftColumn = (LinearLayout) findViewById(R.id.mainLeft_ll);
		rightColumn = (LinearLayout) findViewById(R.id.mainRight_ll);
		refreshCards();
	}

	/**
	 * The columns are found in initViews, so this needs initViews to have run once; with no data
	 * it does nothing.
	 */
	public void refreshCards() {
		if (cardData == null) {
			return;
		}
		// Item slots sit at even child indexes, and child 6 of the right column holds the
		// getTurnTable item.
		bindItem((RelativeLayout) rightColumn.getChildAt(6), cardData.getTurnTable());
		List<Item> items = cardData.getItems();
		// Items 4 to 6 go to right-column children 0, 2 and 4. With 5 items, item 4 fills child 0,
		// and children 2 and 4 are hidden.
		for (int i = 4; i < 4 + 3; i++) {
			RelativeLayout relativeLayout = (RelativeLayout) rightColumn.getChildAt((i - 4) * 2);
			if (i < items.size()) {
				bindItem(relativeLayout, items.get(i));
			} else {
				relativeLayout.setVisibility(View.INVISIBLE);
			}
		}

		// Items 0 to 3 go to left children 0, 2, 4 and 6, so items past index 6 are never shown.
		for (int i = 0; i < 4; i++) {
			RelativeLayout relativeLayout = (RelativeLayout) leftColumn.getChildAt(i * 2);
			if (i < items.size()) {
				bindItem(relativeLayout, items.get(i));
			} else {
				relativeLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * position = 2 means this card view is at the cursor, or hovering. position = 1
	 * is very close 
	 * any other position is averagely far
	 */
	public void applyScale(int position, boolean leftAligned) {
		// Each call with position 2 records a usage event chosen by the current title, and any
		// unmatched title falls to the last label. Position 2 shows full size pivoted on the outer
		// edge, 1 shrinks to 95%, and any other position to 90% wide and 87% tall. All positions pivot
		// at the bottom.
		if (position == 2) {
			String currentText = titleView.getText().toString();
			if(currentText.equals(getResources().getString(R.string.tab_comm))){
				new UsageDao().recordUsage(context, "主界面通讯录JM", "", 0);	
			}
			else if(currentText.equals(getResources().getString(R.string.tab_oftenuse))){
				new UsageDao().recordUsage(context, "主界面常用应用JM", "", 0);	
			}
			else{
				new UsageDao().recordUsage(context, "主界面常用功能JM", "", 0);	
			}
			
			cardBackground.setBackgroundResource(R.drawable.card_dark_background);

			if (leftAligned) {
				setPivotX(0);
			} else {
				setPivotX(getWidth());
			}
			float newScale = 1;
			setScaleX(newScale);
			setPivotY(getHeight());
			setScaleY(newScale);
		} else if (position == 1) {
			cardBackground.setBackgroundResource(R.drawable.card_background);
			if (leftAligned) {
				// Pivoting at 10% or 90% of the width keeps the card close to its aligned edge as
				// it shrinks.
				setPivotX(getWidth() * 0.1f);
			} else {
				setPivotX(getWidth() * 0.9f);
			}
			float newScale = 0.95f;
			setScaleX(newScale);
			setPivotY(getHeight());
			setScaleY(newScale);
		} else {
			cardBackground.setBackgroundResource(R.drawable.card_dim_background);
			if (leftAligned) {
				setPivotX(getWidth() * 0.2f);
			} else {
				setPivotX(getWidth() * 0.8f);
			}
			setScaleX(0.90f);
			setPivotY(getHeight());
			setScaleY(0.87f);
		}
	}

	public void setCardData(String title, PanelSource data, int titleColor, int backgroundColor, int icon) {
		this.title = title;
		cardData = data;
		titleColorRes = titleColor;
		backgroundColorRes = backgroundColor;
		iconRes = icon;
	}

	/**
	 * @param leftAlign align to left if true, align to right if false
	 */
	public void scaleDown(boolean leftAlign) {
		if (leftAlign) {
			setPivotX(0);
		} else {
			setPivotX(getWidth());
		}
		// Only the X scale changes, to 80%, so the Y scale stays as the last applyScale set it.
		setScaleX(0.8f);
	}

	
	@Override
	public void onClick(View v) {
			if (cardClickListener != null) {
				cardClickListener.onCardClick(v);
				// A rebind is forced only for taps on loadable items, and only when a listener is
				// set.
				if (v.getTag() instanceof LoadableItem) {
					needsRelayout = true;
					requestLayout();
				}
			}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t,int r,int b) {
		super.onLayout(changed, l, t, r, b);
		// A rebind happens on a real change of bounds or when the flag is set, and the flag is
		// then cleared so later passes skip the rebind.
		if (changed || needsRelayout) {
			initViews();
			needsRelayout = false;
			refreshHandler.removeMessages(0);
			// Any pending refresh is dropped first, so only one message is queued, 100 ms after
			// the latest rebind.
			refreshHandler.sendEmptyMessageDelayed(0, 100);
		} 
	}

	@Override
	public boolean onLongClick(View v) {
			// A long press forces a rebind but calls no listener; returning true consumes the
			// press, so no click follows it.
			needsRelayout = true;
			requestLayout();
			return true;
	}

	public void setCardClickListener(CardClickListener cardClickListener) {
		this.cardClickListener = cardClickListener;
	}
}
