package com.zallaro.group.model.attent;

/**
 * 描述：饼图中每个3块区域的model
 */

public class AnalysisModel {
     //开始角度，画弧线时的角度，结束角度
    public float startAngle, angle;
    //百分比
     public float  percent;
    //表单中显示的title
    public String title;
    //颜色
    public int paintColor;

}
