// Stand-in for aigestudio DatePicker (cn.aigestudio.datepicker): how many dates a picker takes.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE, MULTIPLE, NONE
}
