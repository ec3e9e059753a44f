/*
 * Gives the shared sport data screen its outdoor data layout.
 */
package org.privilio.beesport.sport.view.path;

import org.privilio.beesport.base.R;

public class OutdoorDataFragment extends SportDataFragment{
    @Override
    protected int getDataLayoutId() {
        return R.layout.fragment_outdoor_data;
    }
}
