package org.privilio.beesport.found.viewmodel;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One banner of the discovery, home and goods pages. Its fields are read only by the native
 * bodies of the banner views.
 */
public class BeeBannerViewModel extends BaseModel implements Serializable {
}
