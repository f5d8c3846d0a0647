/*
 * Builds reward rows for a list view in one of two modes. The three-argument constructor sets
 * exchange mode, where each row shows a cost in points, badges or casino cash beside a currency
 * icon. Each setter instead points the adapter at a list held in a static DynamoDBManager field
 * and switches to description mode, where rows show a generated description and an optional
 * watermark. getView reuses rows through ViewHolder and copies the holder's views into instance
 * fields. resizeTextViews reads those fields to scale text and icon size to the screen, so it must
 * run after that copy.
 */
package com.gardedex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardedex.R;
import com.gardedex.activity.MainActivity;
import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.aws.dynamodb.model.Reward;
import com.gardedex.other.Utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class PrizeAdapter extends BaseAdapter
{
    private static final String LOG_TAG = "PrizeAdapter";

    private Context mContext;
    /**
     * These view fields hold the row currently being bound; each getView call overwrites them, and
     * resizeTextViews reads them.
     */
    ImageView imgPrize;
    TextView tvPrizeName, tvPromoDetail, tvPrizeDescription, tvAction, tvPrizeCost, tvIconText;
    /**
     * isExchangePage is true only after the three-argument constructor; every setter clears it.
     */
    private boolean isExchangePage = false, isCasinoReward = false;
    private ArrayList<Reward> mDataSource;
    private LayoutInflater mInflater;
    private String sCurrency = "";

    /**
     * Leaves context, inflater and data null, so one of the set...Items methods must run before
     * the list draws.
     */
    public PrizeAdapter() {}

    public PrizeAdapter(Context context, ArrayList<Reward> items, String currency)
    {
        mContext = context;
        mDataSource = items;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isExchangePage = true;
        sCurrency = currency;
        if (sCurrency.equals("Badges"))
            isCasinoReward = true;
    }

    /**
     * Each size is a float dimen multiplied by the screen-width ratio and the density factor. For
     * example, a width of 400 against a relativeWidth of 360 with a factor of 1 gives about 1.11,
     * so a 16 sp size becomes about 17.8 sp.
     */
    private void resizeTextViews()
    {
        Context ctx = MainActivity.currentContext;
        Utils utils = new Utils(ctx);
        Resources r = ctx.getResources();

        TypedValue typedValue = new TypedValue();
        float screenWidth = utils.getNormalizedScreenWidthDensityPixels();
        utils.getScreenHeightDensityPixels();
        // The float cast makes the division floating point; integer division would truncate a
        // ratio such as 480/420 to 1.
        float adjustFactor = (float)MainActivity.initialDensityDpi / MainActivity.adjDensityDpi;

        // relativeWidth is for widths of objects
        r.getValue(R.dimen.relativeWidth, typedValue, true);
        float relativeWidth = typedValue.getFloat();
        float scaleWidthAdjustment = (screenWidth / relativeWidth) * adjustFactor;

        r.getValue(R.dimen.prize_name, typedValue, true);
        float textSize = typedValue.getFloat();
        tvPrizeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * scaleWidthAdjustment);

        r.getValue(R.dimen.prize_promodetail, typedValue, true);
        textSize = typedValue.getFloat();
        tvPromoDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * scaleWidthAdjustment);
        // The action and cost texts share the promo-detail size.
        tvAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * scaleWidthAdjustment);
        tvPrizeCost.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * scaleWidthAdjustment);

        r.getValue(R.dimen.prize_icontext, typedValue, true);
        textSize = typedValue.getFloat();
        tvIconText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * scaleWidthAdjustment);

        r.getValue(R.dimen.prize_description, typedValue, true);
        textSize = typedValue.getFloat();
        tvPrizeDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * scaleWidthAdjustment);

        // Image size is scaled by the description text size and the width ratio (no density factor)
        r.getValue(R.dimen.promoImageSize, typedValue, true);
        // textSize still holds the prize_description value here, so reordering the blocks above
        // changes the icon size. For example, 2 × 14 × 1.1 gives 30.8 dp before conversion to
        // pixels.
        int value = utils.dpToPx(typedValue.getFloat() * textSize * (screenWidth / relativeWidth));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(value, value);
        // New params replace those from the layout, so CENTER_VERTICAL is the only positioning
        // rule left.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imgPrize.setLayoutParams(layoutParams);
    }

    /**
     * Draws onto a new empty bitmap, so the input bitmap is never changed. The config is taken from
     * the source bitmap.
     */
    public static Bitmap toGreyscale(Bitmap bmpOriginal)
    {
        Bitmap bmpGrayscale = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), bmpOriginal.getConfig());
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();

        // Each of the R, G and B outputs becomes 0.3R + 0.59G + 0.11B, and alpha passes through;
        // pure red at 255 becomes about 76 in all three channels.
        float[] cm = new float[] {
            0.3f, 0.59f, 0.11f, 0, 0,
            0.3f, 0.59f, 0.11f, 0, 0,
            0.3f, 0.59f, 0.11f, 0, 0,
            0, 0, 0, 1, 0
        };
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);

        return bmpGrayscale;
    }

    @Override
    public int getCount()
    {
        return mDataSource.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id names a slot, not a particular reward.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A new row inflates the layout and caches its lookups in a holder stored as the view's
        // tag; a recycled row just reads the tag back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.prize_item, parent, false);
            holder = new ViewHolder();
            holder.imgPrize = convertView.findViewById(R.id.iv_prizeicon);
            holder.tvPrizeName = convertView.findViewById(R.id.tv_prizename);
            holder.tvPromoDetail = convertView.findViewById(R.id.tv_prizedetail);
            holder.tvPrizeDescription = convertView.findViewById(R.id.tv_prizedescription);
            holder.imgCurrency = convertView.findViewById(R.id.iv_currency);
            holder.tvPrizeCost = convertView.findViewById(R.id.tv_prizecost);
            holder.tvAction = convertView.findViewById(R.id.promo_link_text);
            holder.imgWatermark = convertView.findViewById(R.id.iv_watermark);
            holder.tvIconText = convertView.findViewById(R.id.tv_icontext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        imgPrize = holder.imgPrize;
        tvPrizeName = holder.tvPrizeName;
        tvPromoDetail = holder.tvPromoDetail;
        tvPrizeDescription = holder.tvPrizeDescription;
        tvAction = holder.tvAction;
        ImageView imgCurrency = holder.imgCurrency;
        tvPrizeCost = holder.tvPrizeCost;
        ImageView imgWatermark = holder.imgWatermark;
        tvIconText = holder.tvIconText;

        Reward currentReward;
        // If the position lookup throws, the row is returned without rebinding and keeps whatever
        // it showed before.
        try {
            currentReward = (Reward)getItem(position);
        } catch (Exception e) {
            return convertView;
        }

        int identifier = 0;
        // The icon name is resolved as a drawable by name; getIdentifier gives 0 for an unknown
        // name, so empty or unknown names fall back to the placeholder.
        if (!currentReward.getIcon().isEmpty())
            identifier = mContext.getResources().getIdentifier(currentReward.getIcon(), "drawable", mContext.getPackageName());
        if (identifier == 0)
            identifier = R.drawable.placeholder_pic;
        imgPrize.setImageResource(identifier);
        if (currentReward.isIconGreyed()) {
            // The greyscale copy replaces what the view shows; the bitmap it was drawn from is not
            // changed.
            Bitmap bmp = ((BitmapDrawable) imgPrize.getDrawable()).getBitmap();
            imgPrize.setImageBitmap(toGreyscale(bmp));
        }
        tvPrizeName.setText(currentReward.getName());

        String s = currentReward.getPromoDetail();
        // Both branches are needed, because a recycled row may carry the previous row's
        // visibility.
        if (s.isEmpty()) {
            tvPromoDetail.setVisibility(View.GONE);
        } else {
            tvPromoDetail.setVisibility(View.VISIBLE);
            tvPromoDetail.setText(s);
        }

        s = currentReward.getActionText();
        if (s.isEmpty()) {
            tvAction.setVisibility(View.GONE);
        } else {
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText(s);
        }

        s = currentReward.getIconText();
        if (s.isEmpty()) {
            tvIconText.setVisibility(View.GONE);
        } else {
            tvIconText.setVisibility(View.VISIBLE);
            tvIconText.setText(s);
            // parseColor expects a form such as #RRGGBB and throws on any string it cannot parse.
            tvIconText.setTextColor(Color.parseColor(currentReward.getIconTextColor()));
        }

        // Now that all objects have been populated, size the text views accordingly
        resizeTextViews();

        // In exchange mode the description is fixed, and the row always ends with the blank
        // watermark below.
        if (isExchangePage) {

            tvPrizeDescription.setText("Exchange ");
            int costPoints;
            boolean showCasinoCash;
            // Only "Points" reads the point cost; any other currency string reads the badge cost,
            // and the reward type picks the casino cash or dealer icon.
            if (sCurrency.equals("Points")) {
                costPoints = currentReward.getCostPoints();
                identifier = R.drawable.points_currency;
                showCasinoCash = false;
            } else {
                costPoints = currentReward.getCostBadges();
                if (currentReward.getRewardType().equals("coins_from_ccash")) {
                    identifier = R.drawable.casino_cash_currency;
                    showCasinoCash = true;
                } else {
                    identifier = R.drawable.casino_dealer_currency;
                    showCasinoCash = false;
                }
            }

            imgCurrency.setImageResource(identifier);
            String updatedPrizeCost;
            // Grouping follows the default locale, so 12345 may appear as 12,345 or 12.345.
            if (!showCasinoCash) {
                // Shown as # Points or # Badges, with grouping separators
                updatedPrizeCost = NumberFormat.getIntegerInstance().format(costPoints) + " " + sCurrency;
            } else {
                // Display amount as 0.00 Casino Cash; the cost is given in hundredths
                DecimalFormat df = new DecimalFormat("#,##0.00");
                // For example, 12345 becomes 123.45 Casino Cash; dividing by 100.0 keeps the
                // cents, where integer division would drop them.
                updatedPrizeCost = df.format(costPoints / 100.0) + " Casino Cash";
            }
            tvPrizeCost.setText(updatedPrizeCost);

            // Finally, make it all visible
            imgCurrency.setVisibility(View.VISIBLE);
            tvPrizeCost.setVisibility(View.VISIBLE);
        } else {
            // In description mode the currency icon and cost views are not set here.
            s = Utils.convertDataToDescription(currentReward);
            tvPrizeDescription.setText(s);

            // Apply watermark
            identifier = 0;
            s = currentReward.getWatermark();
            if (!s.isEmpty())
                identifier = mContext.getResources().getIdentifier(s, "drawable", mContext.getPackageName());
            // A watermark that resolves returns early and skips the blank fallback.
            if (identifier != 0) {
                imgWatermark.setImageResource(identifier);
                return convertView;
            }
        }

        // No watermark applied: fall back to the blank one
        identifier = mContext.getResources().getIdentifier("watermark_blank", "drawable", mContext.getPackageName());
        // If watermark_blank cannot be found, the watermark view keeps its previous image.
        if (identifier != 0)
            imgWatermark.setImageResource(identifier);

        return convertView;
    }

    public void setCasinoItems(Context context) {
        mContext = context;
        // The adapter holds the static list itself rather than a copy, so changes to that list
        // appear when the rows redraw.
        mDataSource = DynamoDBManager.memberSocialCasinoRewards;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // sCurrency keeps any earlier value; it is read only in exchange mode.
        isExchangePage = false;
    }

    public void setHistoryItems(Context context) {
        mContext = context;
        mDataSource = DynamoDBManager.memberHistory;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isExchangePage = false;
    }

    public void setPromoRewardItems(Context context) {
        mContext = context;
        mDataSource = DynamoDBManager.memberPromoRewards;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isExchangePage = false;
    }

    public void setStoreItems(Context context) {
        mContext = context;
        mDataSource = DynamoDBManager.memberStoreRewards;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isExchangePage = false;
    }

    /**
     * Stored as each row's tag so that recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        private ImageView imgPrize;
        private ImageView imgCurrency;
        private ImageView imgWatermark;
        private TextView tvPrizeName;
        private TextView tvPromoDetail;
        private TextView tvPrizeDescription;
        private TextView tvPrizeCost;
        private TextView tvAction;
        private TextView tvIconText;

        private ViewHolder() {}
    }
}
