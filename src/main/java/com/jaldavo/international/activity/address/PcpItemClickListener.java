/*
 * Handles a tap in the picker according to the current level. Non-final steps (country, province,
 * city) store the tapped item and start loading the next level. Final steps (city in mode 1,
 * district in mode 0) put the chosen items in an intent, set it as the result and finish.
 */
package com.jaldavo.international.activity.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PcpItemClickListener implements AdapterView.OnItemClickListener {

    final ChoosePCPActivity activity;
    PcpItemClickListener(ChoosePCPActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each step reads the list of its own level at the tapped position, so that list must hold
        // exactly what is shown.
        if (activity.level == AddressLevel.COUNTRY) {
            activity.selectedCountry = activity.countries.get(position);
            activity.loadCities(activity.selectedCountry.id);
        }
        if (activity.level == AddressLevel.CITY) {
            activity.selectedCity = activity.cities.get(position);
            Intent intent=new Intent(activity.getContext(),AddressControlActivity.class);
            intent.putExtra("country",activity.selectedCountry);
            intent.putExtra("city",activity.selectedCity);
            // The result code is the mode. The form matches only its request code and reads
            // country and city from the extras.
            activity.setResult(activity.mode,intent);
            activity.finish();
        }
        if (activity.level == AddressLevel.LOCAL_PROVINCE) {
            activity.selectedProvince = activity.provinces.get(position);
            activity.loadLocalCities(activity.selectedProvince.id);
        }
        if (activity.level == AddressLevel.LOCAL_CITY) {
            activity.selectedCity = activity.cities.get(position);
            activity.loadLocalDists(activity.selectedCity.id);
        }
        if (activity.level == AddressLevel.LOCAL_DIST) {
            activity.selectedDist = activity.dists.get(position);
            Intent intent=new Intent(activity.getContext(),AddressControlActivity.class);
            intent.putExtra("province",activity.selectedProvince);
            intent.putExtra("city",activity.selectedCity);
            // The district goes under the key "prefecture", which is the key the form reads.
            intent.putExtra("prefecture",activity.selectedDist);
            activity.setResult(activity.mode,intent);
            activity.finish();
        }
    }
}
