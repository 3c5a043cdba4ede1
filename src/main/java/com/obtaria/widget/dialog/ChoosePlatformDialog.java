/*
 * Shows a fixed list of four loan platforms in a single-choice list and records which row the user
 * tapped. The constructor builds the view and adapter over an empty list, then fills that same
 * list in place and notifies the adapter. Tapping a row stores its index and name and redraws the
 * list so only that row's radio button is checked. Callers attach their own handler to the button
 * from getConfirmButton and read getSelectedName, which stays empty until a row is tapped.
 */
package com.obtaria.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obtaria.R;
import com.obtaria.model.bean.authentication.ChoosePlatformBean;

import java.util.ArrayList;
import java.util.List;

public class ChoosePlatformDialog extends BaseDialog{
    private List<ChoosePlatformBean> platforms;
    private PlatformAdapter adapter;
    private ListView listView;
    /**
     * -1 matches no position, so every radio button starts unchecked.
     */
    private int selectedIndex=-1;//选中条目索引
    private ChoosePlatformBean selectedPlatform;
    /**
     * Stays empty until the first tap, so a caller reading it before any selection gets "".
     */
    private String selectedName="";//选中平台名字
    private TextView confirmButton;//确认按钮


    public ChoosePlatformDialog(Context context) {
        super(context);
        // initView must run before addPlatforms, which fills the list that initView creates.
        initView();
        addPlatforms();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_platform, null);
        listView= view.findViewById(R.id.id_myList);
        confirmButton=view.findViewById(R.id.activity_tv_confirm);
        setContentView(view);
        //设置数据适配器
        platforms=new ArrayList<ChoosePlatformBean>();
        // The context field was set by BaseDialog's constructor, which runs before initView.
        adapter=new PlatformAdapter(context,platforms);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored before notifying so that getView redraws every visible row
                // against the new selection.
                selectedIndex=position;
                adapter.notifyDataSetChanged();
                // Reads from the same list the adapter shows, so the position maps directly to the
                // tapped platform.
                selectedPlatform = platforms.get(position);
                selectedName=selectedPlatform.getBandname();
            }
        });

    }


    private void addPlatforms() {
        ChoosePlatformBean p1 = new ChoosePlatformBean("小额急速贷", "500-5000","只需身份证即可申请","7天-30天","0.01%");
        ChoosePlatformBean p2 = new ChoosePlatformBean("借无忧", "500-5000","1分钟申请，3分钟极速放贷","7天-30天","0.03%");
        ChoosePlatformBean p3 = new ChoosePlatformBean("财站", "2000-20000","到站就有钱花","7天-30天","0.05%");
        ChoosePlatformBean p4 = new ChoosePlatformBean("招联金融", "1000-5000","小额现金贷,利息超低","24期","0.048%");
        platforms.add(p1);
        platforms.add(p2);
        platforms.add(p3);
        platforms.add(p4);
        // Needed because the list was changed after being handed to the adapter, and the ListView
        // only redraws on notification.
        adapter.notifyDataSetChanged();
    }

    public class PlatformAdapter extends BaseAdapter {
        Context context;
        List<ChoosePlatformBean> platforms;
        LayoutInflater inflater;

        /**
         * Keeps a reference to the dialog's list rather than a copy, so rows added through the
         * dialog appear after notifyDataSetChanged.
         */
        public PlatformAdapter(Context context, List<ChoosePlatformBean> platforms) {
            this.context = context;
            this.platforms = platforms;
            this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return platforms.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PlatformViewHolder viewHolder=null;
            // A new row inflates its layout and caches its child views in a holder stored as the
            // tag. A recycled row reuses that holder and skips the lookups.
            if(convertView==null){
                convertView=inflater.inflate(R.layout.choose_platform_adapter_item,parent,false);
                viewHolder=new PlatformViewHolder();
                viewHolder.name=convertView.findViewById(R.id.id_name);
                viewHolder.money=convertView.findViewById(R.id.tv_money);
                viewHolder.describe=convertView.findViewById(R.id.tv_describe);
                viewHolder.deadline=convertView.findViewById(R.id.tv_deadline);
                viewHolder.dayRate=convertView.findViewById(R.id.tv_day_rate);
                viewHolder.logo=convertView.findViewById(R.id.img_logo);
                viewHolder.radioButton = convertView.findViewById(R.id.id_select);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(PlatformViewHolder) convertView.getTag();
            }

            viewHolder.name.setText(platforms.get(position).getBandname());
            viewHolder.money.setText(platforms.get(position).getMoney());
            viewHolder.describe.setText(platforms.get(position).getDescribe());
            viewHolder.deadline.setText(platforms.get(position).getDeadline());
            viewHolder.dayRate.setText(platforms.get(position).getDayRate());
            // Logos are chosen by position: rows 0 to 3 each get their own image.
            switch(position){
                case 0:viewHolder.logo.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_logo_0));break;
                case 1:viewHolder.logo.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_logo_1));break;
                case 2:viewHolder.logo.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_logo_2));break;
                case 3:viewHolder.logo.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_logo_3));break;
                default:break;
            }

            // Both branches are needed because a recycled row may still show the checked state of
            // the row it last displayed.
            if(selectedIndex==position){
                viewHolder.radioButton.setChecked(true);
            }else{
                viewHolder.radioButton.setChecked(false);
            }
            return convertView;
        }

    }

    public class PlatformViewHolder {
        TextView name;
        TextView money;
        TextView describe;
        TextView deadline;
        TextView dayRate;
        ImageView logo;
        RadioButton radioButton;
    }

    /**
     * The dialog sets no click handler on this button itself; the caller adds one, for example to
     * read the selection and dismiss.
     */
    public TextView getConfirmButton() {
        return confirmButton;
    }

    public String getSelectedName() {
        return selectedName;
    }



}
