/*
 * Reads a bundled JSON array of countries (name and code) on the main thread and lists them in a
 * RecyclerView, each with a flag image and its name with the first letter in upper case. A fast
 * scroller is attached that takes section titles from the first letter of each name. Tapping a row
 * checks Constant.isOnline and then either opens CountryAirportsActivity with the capitalized name
 * as the "CountryName" extra, or shows a toast. That name must equal the country values in the
 * airport asset for the next screen to find any airports.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.countryairportwithmapdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appmedia.liveplan.flight.tracker.flight.status.tracker.R;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.utils.Constant;

import com.bumptech.glide.Glide;
import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryListActivity extends AppCompatActivity {
    /**
     * Built in initViews and handed to the adapter as the same list.
     */
    private ArrayList<CountryListDataModel> countryList;
    private RecyclerView rvCountries;
    private CountryDataAdapter countryDataAdapter;
    private FastScroller fastScroller;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rvCountries = findViewById(R.id.rvCountries);
        fastScroller = findViewById(R.id.fastscroll);
        JSONArray jsonArray;
        try {
            countryList = new ArrayList<>();
            // Parsing runs on the main thread. A JSONException at any entry jumps past the adapter
            // setup below, so the screen shows no list at all rather than a partial one.
            jsonArray = new JSONArray(getAllCountriesFromAsset());
            for (int i=0;i<jsonArray.length();i++) {
                CountryListDataModel countryListDataModel = new CountryListDataModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String country_name = jsonObject.getString("name");
                String country_code = jsonObject.getString("code");
                countryListDataModel.setName(country_name);
                // Stored in lower case, because the flag choice in the adapter compares codes
                // against lower-case literals and puts the code into the image address.
                countryListDataModel.setCode(country_code.toLowerCase());
                countryList.add(countryListDataModel);

            }

            countryDataAdapter = new CountryDataAdapter(CountryListActivity.this, countryList);
            rvCountries.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            rvCountries.setAdapter(countryDataAdapter);
            rvCountries.addItemDecoration(new DividerItemDecoration(rvCountries.getContext(), LinearLayoutManager.VERTICAL));
            // The scroller is attached after the adapter is set, since it reads section titles
            // from the adapter.
            fastScroller.setRecyclerView(rvCountries);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole country asset into one string in the same way as the airport screen, and
     * returns null on IOException.
     */
    public String getAllCountriesFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("country_with_iso_code.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    public class CountryDataAdapter extends RecyclerView.Adapter<CountryDataAdapter.CountryDataHolder>
            implements SectionTitleProvider{

        private ArrayList<CountryListDataModel> countryList;
        Activity context;
        /**
         * Overwritten on every bind, so it holds the name of whichever row was bound last.
         */
        String CountryName;
        CountryDataAdapter(Activity context, ArrayList<CountryListDataModel> countryList) {
            this.context = context;
            this.countryList = countryList;
        }

        @Override
        public CountryDataHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            return new CountryDataHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_country_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final CountryDataHolder holder, final int position) {
            // Upper-cases only the first character: "india" becomes "India". An empty name would
            // make substring(0, 1) throw.
            CountryName = countryList.get(position).getName().substring(0, 1).toUpperCase()+
            countryList.get(position).getName().substring(1);
            holder.tvCountryName.setText(""+CountryName);

            // A few country codes load their flag from a different image source
            if (countryList.get(position).getCode().equals("cl")){
                Glide.with(context)
                        .load("http://www.senojflags.com/images/country-flag-icons/Chile-Flag.png")
                        .into(holder.imgFlag);
            }else if (countryList.get(position).getCode().equals("iq")){
                Glide.with(context)
                        .load("http://www.senojflags.com/images/country-flag-icons/Iraq-Flag.png")
                        .into(holder.imgFlag);
            }else if (countryList.get(position).getCode().equals("me")){
                Glide.with(context)
                        .load("http://www.senojflags.com/images/country-flag-icons/Montenegro-Flag.png")
                        .into(holder.imgFlag);
            }else if (countryList.get(position).getCode().equals("rs")){
                Glide.with(context)
                        .load("http://www.senojflags.com/images/country-flag-icons/Serbia-Flag.png")
                        .into(holder.imgFlag);
            }else if (countryList.get(position).getCode().equals("gb")){
                Glide.with(context)
                        .load("http://www.senojflags.com/images/country-flag-icons/United-Kingdom-Flag.png")
                        .into(holder.imgFlag);
            }else if (countryList.get(position).getCode().equals("aq")){
                Glide.with(context)
                        .load("http://www.senojflags.com/images/country-flag-icons/Antarctica-Flag.png")
                        .into(holder.imgFlag);
            }else if (countryList.get(position).getCode().equals("je")){
                Glide.with(context)
                        .load("http://www.senojflags.com/images/country-flag-icons/Jersey-Flag.png")
                        .into(holder.imgFlag);
            }else if (countryList.get(position).getCode().equals("tl")){
                Glide.with(context)
                        .load("http://www.senojflags.com/images/country-flag-icons/Timor-Leste-Flag.png")
                        .into(holder.imgFlag);
            }else {
                // Every other code builds the image file name from the lower-case code plus
                // "small.gif", for example "fr" gives "frsmall.gif".
                Glide.with(context)
                        .load("https://www.worldatlas.com/webimage/flags/countrys/zzzflags/"+countryList.get(position).getCode()+"small.gif")
                        .into(holder.imgFlag);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked only when a row is tapped; when offline, a short
                    // toast is shown and the screen stays where it is.
                    if (Constant.isOnline(context)) {
                        Intent intent = new Intent(context, CountryAirportsActivity.class);
                        // The capitalized name is worked out again here instead of reading the
                        // CountryName field, because that field holds the row bound last, which
                        // need not be the row that was tapped.
                        intent.putExtra("CountryName", countryList.get(position).getName().substring(0,1).toUpperCase()+
                                countryList.get(position).getName().substring(1));
                        context.startActivity(intent);
                    }else {
                        Toast.makeText(context,"Internet Connection not Available",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            return countryList.size();
        }

        class CountryDataHolder extends RecyclerView.ViewHolder {
            ImageView imgFlag;
            TextView tvCountryName;

            CountryDataHolder(View itemView) {
                super(itemView);
                imgFlag = itemView.findViewById(R.id.imgFlag);
                tvCountryName = itemView.findViewById(R.id.tvCountryName);
            }
        }

        /**
         * Uses the first character of the raw name without capitalizing it, so a name stored as
         * "india" shows "i" in the fast-scroll bubble.
         */
        @Override
        public String getSectionTitle(int position) {
            return countryList.get(position).getName().substring(0, 1);
        }
    }


}
