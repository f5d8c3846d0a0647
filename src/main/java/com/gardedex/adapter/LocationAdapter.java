/*
 * Supplies list rows for a collection of Location records and drives a detail panel that lives in
 * the hosting MainActivity. getView binds name, address, phone and an optional distance into
 * recycled rows, and tags each row's detail icon with its position. Tapping that icon reads and
 * writes static state on LocationsFragment and fills the panel's text and amenity slots for the
 * chosen record. It then slides the list out and the panel in. The Context passed in must be a
 * MainActivity whose layout holds the detail views, because the click handler casts it and looks
 * those views up directly.
 */
package com.gardedex.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardedex.R;
import com.gardedex.activity.MainActivity;
import com.gardedex.aws.dynamodb.model.Location;
import com.gardedex.fragment.LocationsFragment;
import com.gardedex.other.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {

    private static final String TAG = "LocationAdapter";

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Public, and replaced wholesale by refreshLocations; both getView and the click handler index
     * into whichever list is current.
     */
    public ArrayList<Location> mDataSource;

    /**
     * Stores the caller's list reference as is, so later changes to that list show up after
     * notifyDataSetChanged.
     */
    public LocationAdapter(Context context, ArrayList<Location> items) {
        mContext = context;
        mDataSource = items;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return mDataSource.size();
    }

    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    /**
     * The position doubles as the id, so ids do not stay with a record when refreshLocations
     * changes the list.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached child views for one row, stored in the row's tag so recycled rows skip repeated
     * findViewById calls.
     */
    public static class ViewHolder {
        private TextView tvStorePhone;
        private TextView tvStoreName;
        private TextView tvStoreAddress;
        private TextView tvStoreDistance;

        private ImageView imgStoreThumbnail;
        private ImageView imgStoreDetail;

        private ViewHolder() {}
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no row is available for reuse, so one is inflated and its
        // holder attached. Otherwise the holder from an earlier inflate is read back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_location, parent, false);

            holder = new ViewHolder();
            holder.imgStoreThumbnail = convertView.findViewById(R.id.imgStoreThumbnail);
            holder.imgStoreDetail = convertView.findViewById(R.id.imgStoreDetail);
            holder.tvStoreName = convertView.findViewById(R.id.tvStoreName);
            holder.tvStoreAddress = convertView.findViewById(R.id.tvStoreAddress);
            holder.tvStorePhone = convertView.findViewById(R.id.tvStorePhone);
            holder.tvStoreDistance = convertView.findViewById(R.id.tvStoreDistance);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TextView tvStoreDistance = holder.tvStoreDistance;
        TextView tvStorePhone = holder.tvStorePhone;
        TextView tvStoreAddress = holder.tvStoreAddress;
        TextView tvStoreName = holder.tvStoreName;

        ImageView imgStoreDetail = holder.imgStoreDetail;
        ImageView imgStoreThumbnail = holder.imgStoreThumbnail;

        Location item = mDataSource.get(position);

        // Both images and all texts are set on every bind, so a recycled row shows nothing left
        // over from its previous item.
        imgStoreDetail.setImageResource(R.drawable.detail);
        imgStoreThumbnail.setImageResource(R.drawable.geauxpointslogo);

        tvStoreName.setText(item.getStoreName());
        tvStoreAddress.setText(item.getStoreAddress());
        tvStorePhone.setText(item.getStorePhone());

        // Distance is shown only when present and positive, formatted to one decimal with " mi"
        // appended; for example 2.46 becomes "2.5 mi". Null, zero or negative gives an empty
        // label, which also clears text left on a recycled row.
        if (item.getDistance() != null) {
            DecimalFormat df = new DecimalFormat("0.0");

            if (item.getDistance() != null && item.getDistance() > 0) {
                tvStoreDistance.setText(String.valueOf(df.format(item.getDistance())) + " mi");
            } else {
                tvStoreDistance.setText("");
            }
        } else {
            tvStoreDistance.setText("");
        }

        // The tag is rewritten on every bind so a recycled icon points at its current position.
        // The single shared listener reads it back as an Integer index.
        imgStoreDetail.setTag(position);
        imgStoreDetail.setOnClickListener(listDetailButtonPressed);

        return convertView;
    }

    /**
     * One listener is shared by all rows. It does nothing while LocationsFragment.bInSettings is
     * set. Otherwise it marks detail mode, records the chosen Location, fills the detail views,
     * packs the amenity slots and starts the slide animation.
     */
    private View.OnClickListener listDetailButtonPressed = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LocationsFragment.bInSettings) {
                return;
            }

            // Static flag on LocationsFragment, set as soon as a tap is accepted and before any
            // view is touched.
            LocationsFragment.bInDetail = true;

            // The position tag written in getView selects the record in the current mDataSource.
            Location loc = mDataSource.get((Integer) v.getTag());

            // Shared with LocationsFragment through a static field, so the fragment can reach the
            // selected record.
            LocationsFragment.locationDetail = loc;

            // These views are looked up on the activity rather than on the row, so they must be in
            // the activity's current view hierarchy.
            TextView fragmentLocationDetailStoreName = ((MainActivity) mContext).findViewById(R.id.fragmentLocationDetailStoreName);
            fragmentLocationDetailStoreName.setText(loc.getStoreName());

            TextView fragmentLocationDetailStoreAddress = ((MainActivity) mContext).findViewById(R.id.fragmentLocationDetailStoreAddress);
            fragmentLocationDetailStoreAddress.setText(loc.getStoreAddress());

            TextView fragmentLocationDetailStorePhone = ((MainActivity) mContext).findViewById(R.id.fragmentLocationDetailStorePhone);
            fragmentLocationDetailStorePhone.setText(loc.getStorePhone());

            TextView fragmentLocationDetailStoreCategory = ((MainActivity) mContext).findViewById(R.id.fragmentLocationDetailStoreCategory);
            // The second category is preferred; the literal "none" falls back to the first
            // category.
            String category = loc.getCategory2();
            if (category.equals("none")) {
                category = loc.getCategory1();
            }
            fragmentLocationDetailStoreCategory.setText(category);

            TextView fragmentLocationDetailStoreDistance = ((MainActivity) mContext).findViewById(R.id.fragmentLocationDetailStoreDistance);
            Double distance = loc.getDistance();
            DecimalFormat df = new DecimalFormat("0.0");
            // Same rule as the list rows: one decimal with " mi" when present and positive,
            // otherwise empty.
            fragmentLocationDetailStoreDistance.setText((distance != null && distance > 0 ? String.valueOf(df.format(distance)) + " mi" : ""));

            // Hides all twelve amenity slots, each an icon and a label resolved by name
            // (imgAmenity0 to imgAmenity11 and tvAmenity0 to tvAmenity11). This keeps slots filled
            // for a previously shown location from staying visible.
            for (int i=0; i<12; i++) {
                int iconId = ((MainActivity) mContext).getResources().getIdentifier("imgAmenity"+String.valueOf(i), "id", ((MainActivity) mContext).getPackageName());

                View imgAmenity = ((MainActivity) mContext).findViewById(iconId);
                imgAmenity.setVisibility(View.INVISIBLE);

                int amenityNum = ((MainActivity) mContext).getResources().getIdentifier("tvAmenity"+String.valueOf(i), "id", ((MainActivity) mContext).getPackageName());

                View tvAmenity = ((MainActivity) mContext).findViewById(amenityNum);
                tvAmenity.setVisibility(View.INVISIBLE);
            }

            // Index of the next free slot. Each amenity below that is present fills this slot and
            // advances the index, so amenities pack from slot 0 without gaps in this fixed order.
            // Example: if only the hours and fuel flags are present, "24 Hours" goes in slot 0 and
            // "Fuel" in slot 1. There are eleven flags, so at most eleven of the twelve slots are
            // used.
            int displayedAmenities = 0;

            String storeHours = loc.getStoreHours();
            // Every flag here counts as present unless its value is exactly "No", so other casings
            // or an empty string still show the amenity.
            if (!storeHours.equals("No")) {
                int iconId = ((MainActivity) mContext).getResources().getIdentifier("imgAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                View imgAmenity = ((MainActivity) mContext).findViewById(iconId);
                imgAmenity.setVisibility(View.VISIBLE);

                int amenityNum = ((MainActivity) mContext).getResources().getIdentifier("tvAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                TextView tvAmenity = ((MainActivity) mContext).findViewById(amenityNum);
                tvAmenity.setVisibility(View.VISIBLE);
                tvAmenity.setText("24 Hours");

                displayedAmenities++;
            }

            String fCarWash = loc.getFCarWash();
            if (!fCarWash.equals("No")) {
                int iconId = ((MainActivity) mContext).getResources().getIdentifier("imgAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                View imgAmenity = ((MainActivity) mContext).findViewById(iconId);
                imgAmenity.setVisibility(View.VISIBLE);

                int amenityNum = ((MainActivity) mContext).getResources().getIdentifier("tvAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                TextView tvAmenity = ((MainActivity) mContext).findViewById(amenityNum);
                tvAmenity.setVisibility(View.VISIBLE);
                tvAmenity.setText("Car Wash");

                displayedAmenities++;
            }

            String fOilChange = loc.getFOilChange();
            if (!fOilChange.equals("No")) {
                int iconId = ((MainActivity) mContext).getResources().getIdentifier("imgAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                View imgAmenity = ((MainActivity) mContext).findViewById(iconId);
                imgAmenity.setVisibility(View.VISIBLE);

                int amenityNum = ((MainActivity) mContext).getResources().getIdentifier("tvAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                TextView tvAmenity = ((MainActivity) mContext).findViewById(amenityNum);
                tvAmenity.setVisibility(View.VISIBLE);
                tvAmenity.setText("Oil Change");

                displayedAmenities++;
            }

            String fSlotCorner = loc.getFSlotCorner();
            if (!fSlotCorner.equals("No")) {
                int iconId = ((MainActivity) mContext).getResources().getIdentifier("imgAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                View imgAmenity = ((MainActivity) mContext).findViewById(iconId);
                imgAmenity.setVisibility(View.VISIBLE);

                int amenityNum = ((MainActivity) mContext).getResources().getIdentifier("tvAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                TextView tvAmenity = ((MainActivity) mContext).findViewById(amenityNum);
                tvAmenity.setVisibility(View.VISIBLE);
                tvAmenity.setText("Slot Corner");

                displayedAmenities++;
            }

            String fFuel = loc.getFFuel();
            if (!fFuel.equals("No")) {
                int iconId = ((MainActivity) mContext).getResources().getIdentifier("imgAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                View imgAmenity = ((MainActivity) mContext).findViewById(iconId);
                imgAmenity.setVisibility(View.VISIBLE);

                int amenityNum = ((MainActivity) mContext).getResources().getIdentifier("tvAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                TextView tvAmenity = ((MainActivity) mContext).findViewById(amenityNum);
                tvAmenity.setVisibility(View.VISIBLE);
                tvAmenity.setText("Fuel");

                displayedAmenities++;
            }

            String fATM = loc.getFATM();
            if (!fATM.equals("No")) {
                int iconId = ((MainActivity) mContext).getResources().getIdentifier("imgAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                View imgAmenity = ((MainActivity) mContext).findViewById(iconId);
                imgAmenity.setVisibility(View.VISIBLE);

                int amenityNum = ((MainActivity) mContext).getResources().getIdentifier("tvAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                TextView tvAmenity = ((MainActivity) mContext).findViewById(amenityNum);
                tvAmenity.setVisibility(View.VISIBLE);
                tvAmenity.setText("ATM");

                displayedAmenities++;
            }

            String fBeerWine = loc.getFBeerWine();
            if (!fBeerWine.equals("No")) {
                int iconId = ((MainActivity) mContext).getResources().getIdentifier("imgAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                View imgAmenity = ((MainActivity) mContext).findViewById(iconId);
                imgAmenity.setVisibility(View.VISIBLE);

                int amenityNum = ((MainActivity) mContext).getResources().getIdentifier("tvAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                TextView tvAmenity = ((MainActivity) mContext).findViewById(amenityNum);
                tvAmenity.setVisibility(View.VISIBLE);
                tvAmenity.setText("Beer & Wine");

                displayedAmenities++;
            }

            String fWesternUnion = loc.getFWesternUnion();
            if (!fWesternUnion.equals("No")) {
                int iconId = ((MainActivity) mContext).getResources().getIdentifier("imgAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                View imgAmenity = ((MainActivity) mContext).findViewById(iconId);
                imgAmenity.setVisibility(View.VISIBLE);

                int amenityNum = ((MainActivity) mContext).getResources().getIdentifier("tvAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                TextView tvAmenity = ((MainActivity) mContext).findViewById(amenityNum);
                tvAmenity.setVisibility(View.VISIBLE);
                tvAmenity.setText("Western Union");

                displayedAmenities++;
            }

            String fFountain = loc.getFFountain();
            if (!fFountain.equals("No")) {
                int iconId = ((MainActivity) mContext).getResources().getIdentifier("imgAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                View imgAmenity = ((MainActivity) mContext).findViewById(iconId);
                imgAmenity.setVisibility(View.VISIBLE);

                int amenityNum = ((MainActivity) mContext).getResources().getIdentifier("tvAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                TextView tvAmenity = ((MainActivity) mContext).findViewById(amenityNum);
                tvAmenity.setVisibility(View.VISIBLE);
                tvAmenity.setText("Fountain Drinks");

                displayedAmenities++;
            }

            String fMcDonalds = loc.getFMcDonalds();
            if (!fMcDonalds.equals("No")) {
                int iconId = ((MainActivity) mContext).getResources().getIdentifier("imgAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                View imgAmenity = ((MainActivity) mContext).findViewById(iconId);
                imgAmenity.setVisibility(View.VISIBLE);

                int amenityNum = ((MainActivity) mContext).getResources().getIdentifier("tvAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                TextView tvAmenity = ((MainActivity) mContext).findViewById(amenityNum);
                tvAmenity.setVisibility(View.VISIBLE);
                tvAmenity.setText("McDonald's");

                displayedAmenities++;
            }

            String fPopeyes = loc.getFPopeyes();
            if (!fPopeyes.equals("No")) {
                int iconId = ((MainActivity) mContext).getResources().getIdentifier("imgAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                View imgAmenity = ((MainActivity) mContext).findViewById(iconId);
                imgAmenity.setVisibility(View.VISIBLE);

                int amenityNum = ((MainActivity) mContext).getResources().getIdentifier("tvAmenity"+String.valueOf(displayedAmenities), "id", ((MainActivity) mContext).getPackageName());

                TextView tvAmenity = ((MainActivity) mContext).findViewById(amenityNum);
                tvAmenity.setVisibility(View.VISIBLE);
                tvAmenity.setText("Popeye's");

                displayedAmenities++;
            }

            // Amenities are shown two per row; pull up the hidden rows below the last used one.
            ScrollView storeAmenities = ((MainActivity) mContext).findViewById(R.id.storeAmenities);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) storeAmenities.getLayoutParams();
            // (displayedAmenities + 1) / 2 is the number of rows in use, rounded up by integer
            // division. Each unused row of the six is pulled up 38 dp by a negative bottom margin
            // passed through Utils.dpToPx. Example: 3 amenities use (3 + 1) / 2 = 2 rows, giving
            // -38 × 4 = -152 dp. No amenities gives -228 dp, and eleven gives 0.
            params.setMargins(0, 0, 0, Utils.dpToPx(-38 * (6 - (displayedAmenities + 1) / 2)));
            storeAmenities.setLayoutParams(params);

            // The list and the panel are captured as finals so the end action below can animate
            // them.
            final ListView list = ((MainActivity) mContext).findViewById(R.id.locationListView);
            final LinearLayout detail = ((MainActivity) mContext).findViewById(R.id.llLocDetailContainer);

            // A 1 ms animation first moves the panel right by its own width. When it ends, two 300
            // ms slides start: the list moves left by its width and the panel returns to 0, so the
            // panel always enters from the right.
            detail.animate().setDuration(1).translationX(detail.getWidth()).withEndAction(new Runnable() {
                @Override
                public void run() {
                    TextView tvTitle = ((MainActivity) mContext).findViewById(R.id.tvLocationFilterAndDetailHdr);

                    list.animate().setDuration(300).translationX(-list.getWidth());
                    detail.animate().setDuration(300).translationX(0);

                    // The settings flag is checked again because it can change between the tap and
                    // the end of the first animation. When it is set, the slides still run but the
                    // header title is left as it is.
                    if (LocationsFragment.bInSettings) {
                        return;
                    }

                    tvTitle.setText("Location Details");
                    // COMPLEX_UNIT_PX means LOCATION_FILTER_SIZE_NORMAL is applied as a raw pixel
                    // size, not dp.
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, LocationsFragment.LOCATION_FILTER_SIZE_NORMAL);
                }
            });
        }
    };

    /**
     * Replaces the backing list reference rather than copying into it, then notifies the ListView
     * so it asks for fresh rows through getCount and getView.
     */
    public void refreshLocations(ArrayList<Location> items) {
        mDataSource = items;

        notifyDataSetChanged();
    }
}
