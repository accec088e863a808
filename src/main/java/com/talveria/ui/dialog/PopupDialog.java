/*
 * Builds three pickers as PopupWindows that drop down below a given view: a year/month/day wheel
 * for a birth date, a province/city wheel filled from RegionRepository, and a two-button sex
 * choice. Each picker inflates its own layout and sizes its window to full width and the parent
 * view's height. Each one reports a single string to the caller's onFinishListener and then
 * dismisses itself. The date picker keeps its state in local wheels. The place picker writes to
 * the shared regions, provinces and cities fields, so each new call resets them for any place
 * picker still open.
 */
package com.talveria.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talveria.R;
import com.talveria.model.Region;
import com.talveria.net.RegionRepository;
import com.talveria.net.ResultCallback;
import com.talveria.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.wheelview.NumericWheelAdapter;
import lib.wheelview.OnWheelChangedListener;
import lib.wheelview.WheelAdapter;
import lib.wheelview.WheelView;

public class PopupDialog {
    /**
     * Months with 31 days. list_big and list_little wrap these arrays so the day wheel can test a
     * month number as a string.
     */
    String[] months_big = { "1", "3", "5", "7", "8", "10", "12"};
    /**
     * Months with 30 days; February is the only month in neither list.
     */
    String[] months_little = { "4", "6", "9", "11"};
    List<String> list_big = Arrays.asList(months_big);
    List<String> list_little = Arrays.asList(months_little);
    RegionRepository regionRepository = RegionRepository.getInstance();
    private static PopupDialog mPopupDialog;
    /**
     * Created lazily on first use. Later calls return the same instance, so regions, provinces and
     * cities are shared by every call.
     */
    public static PopupDialog getInstance(){
        if (mPopupDialog ==null) {
            synchronized (PopupDialog.class){
                if (mPopupDialog == null) {
                    mPopupDialog = new PopupDialog();
                }
            }
        }
        return mPopupDialog;
    }
    /**
     * Regions of the open place picker, null until its load succeeds. The province and city wheels
     * and the confirm handler of choosePlace index into it.
     */
    List<Region> regions;
    List<String> provinces;
    List<String> cities;
    /**
     * Holds the list it is given rather than a copy of it, so the place picker refills the cities
     * list and then sets a new adapter on it.
     */
    class ArrayWheelAdapter implements WheelAdapter {
        private ArrayList<String> data;

        public ArrayWheelAdapter(ArrayList<String> data) {
            this.data = data;
        }

        public String getItem(int index) {
            return data.get(index);
        }

        public int getItemsCount() {
            return data.size();
        }

        public int getMaximumLength() {
            return -1;
        }
    }

    /**
     * Receives the one formatted result of whichever picker is open: a date, a place, or a sex
     * label.
     */
    public interface onFinishListener {
        void onFinnish(String result);
    }


    public void chooseBirthDate(Context context, View parent ,View view, onFinishListener l){
        View mPopupWindowView = LayoutInflater.from(context).inflate(R.layout.dialog_date_birth, null);
        // The height is taken from parent.getHeight(), which is 0 until parent has been laid out.
        final PopupWindow window = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight());
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // On older platform versions a PopupWindow closes on outside touches only when it has a
        // background, so an empty BitmapDrawable is set.
        window.setBackgroundDrawable(new BitmapDrawable());
        final WheelView yearWheel = (WheelView) mPopupWindowView.findViewById(R.id.wheel_year);
        final WheelView monthWheel = (WheelView) mPopupWindowView.findViewById(R.id.wheel_month);
        final WheelView dayWheel = (WheelView) mPopupWindowView.findViewById(R.id.wheel_day);
        // Years run from 1900 to 2020 inclusive. Index 0 is 1900, which is why the code adds 1900
        // to getCurrentItem.
        yearWheel.setAdapter(new NumericWheelAdapter(1900,2020));
         yearWheel.setLabel("年");
        monthWheel.setAdapter(new NumericWheelAdapter(1,12));
        // Runs when the month or the year changes. Month 2 depends on the year: 2000 and 2024 get
        // 29 days, 1900 and 2023 get 28.
        OnWheelChangedListener daysOfMonth = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Both wheels are read here rather than newValue, because this listener serves two
                // wheels and only one of them changed.
                int cMonth = monthWheel.getCurrentItem() + 1;
                int cYear = yearWheel.getCurrentItem() + 1900;
                System.out.println(cMonth);
                if(list_big.contains(String.valueOf(cMonth))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1,31));

                } else if(list_little.contains(String.valueOf(cMonth))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1,30));
                } else {
                    // 闰年
                    if(((cYear%4 == 0) && (cYear%100!=0)) || (cYear%400==0))
                        dayWheel.setAdapter(new NumericWheelAdapter(1,29));
                    else
                        dayWheel.setAdapter(new NumericWheelAdapter(1,28));
                }
            }
        };
        monthWheel.addChangingListener(daysOfMonth);
        yearWheel.addChangingListener(daysOfMonth);
        monthWheel.setLabel("月");
        // Starting at 31 days matches the initial month, January, at index 0.
        dayWheel.setAdapter(new NumericWheelAdapter(1,31));
        dayWheel.setLabel("日");
        mPopupWindowView.findViewById(R.id.btn_makeSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = yearWheel.getCurrentItem() + 1900;
                int month = monthWheel.getCurrentItem() + 1;
                int day = dayWheel.getCurrentItem()+1;
                String m = "";
                String d = "";
                // Month and day are padded to two digits: year index 90, month index 2 and day
                // index 4 give 1990-03-05.
                if (month < 10){
                    m = "0"+month;
                }else {
                    m = month+"";
                }
                if (day<10){
                    d = "0"+day;
                }else {
                    d = day+"";
                }
                l.onFinnish(year+"-"+m+"-"+d);
                window.dismiss();
            }
        });
        mPopupWindowView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.showAsDropDown(view);
    }

    public void choosePlace(Context context, View parent , View view,onFinishListener l){
        // New empty lists and a null regions clear what an earlier place picker left before the
        // new load starts.
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        regions = null;
        View mPopupWindowView = LayoutInflater.from(context).inflate(R.layout.dialog_place, null);
        final PopupWindow window = new PopupWindow(mPopupWindowView,  ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight());
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        final WheelView provinceWheel = (WheelView) mPopupWindowView.findViewById(R.id.wheel_province);
        final WheelView cityWheel = (WheelView) mPopupWindowView.findViewById(R.id.wheel_city);
        // The wheels get adapters only in the success callback. Until then they show nothing, and
        // the confirm button closes without a result.
        regionRepository.loadRegions(new ResultCallback<List<Region>>() {
            @Override
            public void onTaskStart() {

            }

            @Override
            public void onTaskSucess(List<Region> result) {
                // regions.get(0) needs at least one region. If the load fails, both wheels stay
                // empty and its message shows.
                regions = result;
                for (Region region:result){
                    provinces.add(region.name);
                }
                // The city wheel starts with the first province's cities, matching the province
                // wheel's first item.
                for (Region region: regions.get(0).childRegion){
                    cities.add(region.name);
                }
                // These casts hold because choosePlace creates provinces and cities as ArrayList.
                provinceWheel.setAdapter(new ArrayWheelAdapter((ArrayList<String>) provinces));
                cityWheel.setAdapter(new ArrayWheelAdapter((ArrayList<String>) cities));
            }

            @Override
            public void onTaskFilad(int code, String errorInfo) {
                ViewUtils.showToast(errorInfo);
            }

            @Override
            public void onTaskFinish() {

            }
        });
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The same cities list is cleared and refilled with the newly selected province's
                // children. A new adapter is then set so the city wheel shows them.
                cities.clear();
                for (Region region:regions.get(newValue).childRegion){
                    cities.add(region.name);
                }
                cityWheel.setAdapter(new ArrayWheelAdapter((ArrayList<String>) cities));
                cityWheel.resetCurrentItem();
            }
        });

        mPopupWindowView.findViewById(R.id.btn_makeSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names come from regions; without a successful load there is nothing to report.
                // The two names are joined with a full-width comma, e.g. "省，市".
                if (regions == null) {
                    window.dismiss();
                    return;
                }
                // Both names are looked up in regions by the wheels' current indices, so the city
                // index must fall within the chosen province's childRegion list.
                String provinceName = regions.get(provinceWheel.getCurrentItem()).name;
                String cityName = regions.get(provinceWheel.getCurrentItem()).childRegion
                        .get(cityWheel.getCurrentItem()).name;
                l.onFinnish(provinceName +"，"+ cityName);
                window.dismiss();
            }
        });
        mPopupWindowView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.showAsDropDown(view);
    }

    public void popupChooseSex(Context context, View parent , View view,onFinishListener l){
        // Each sex button reports its own fixed label and closes the window. Cancel closes it
        // without calling the listener.
        View mPopupWindowView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_sex, null);
        final PopupWindow window = new PopupWindow(mPopupWindowView,  ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight());
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindowView.findViewById(R.id.btn_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onFinnish("男");
                window.dismiss();
            }
        });
        mPopupWindowView.findViewById(R.id.btn_woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onFinnish("女");
                window.dismiss();
            }
        });
        mPopupWindowView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.showAsDropDown(view);
    }
}
