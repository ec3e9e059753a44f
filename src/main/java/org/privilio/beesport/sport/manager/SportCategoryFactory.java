/*
 * Maps a RunningType to a sport recorder and returns it as a BeeSportTracker. Indoor runs get
 * IndoorSportRecorder.init(context) and outdoor runs get GpsSportRecorder.init(context).
 */
package org.privilio.beesport.sport.manager;

import android.content.Context;

import org.privilio.beesport.sport.constant.RunningType;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.privilio.beesport.sport.service.category.recorder.AbstractSportRecorder;
import org.privilio.beesport.sport.service.category.recorder.GpsSportRecorder;
import org.privilio.beesport.sport.service.category.recorder.IndoorSportRecorder;

public class SportCategoryFactory {

    public static BeeSportTracker createCategory(RunningType runningType, Context context){
        AbstractSportRecorder category = null;
        if(runningType != null){
            switch (runningType){
                case runningIndoor:
                    category = IndoorSportRecorder.init(context);
                    break;
                case runningOutdoor:
                    category = GpsSportRecorder.init(context);
                    break;
            }
        }
        // A null runningType, or any constant other than the two handled cases, returns null.
        return category;
    }
}
