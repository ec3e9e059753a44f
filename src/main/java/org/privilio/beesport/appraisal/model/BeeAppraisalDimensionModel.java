/*
 * Pairs an int scoring dimension type with its score. The score is kept as a String, not a number.
 * Both values are set by the constructor and can be changed through setters.
 */
package org.privilio.beesport.appraisal.model;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

public class BeeAppraisalDimensionModel extends BaseModel implements Serializable {
    // 评分维度
    private int dimensionType;

    // 评分
    private String dimensionScore;

    public BeeAppraisalDimensionModel(int dimensionType, String dimensionScore) {
        this.dimensionType = dimensionType;
        this.dimensionScore = dimensionScore;
    }

    public int getDimensionType() {
        return dimensionType;
    }

    public void setDimensionType(int dimensionType) {
        this.dimensionType = dimensionType;
    }

    public String getDimensionScore() {
        return dimensionScore;
    }

    public void setDimensionScore(String dimensionScore) {
        this.dimensionScore = dimensionScore;
    }
}
