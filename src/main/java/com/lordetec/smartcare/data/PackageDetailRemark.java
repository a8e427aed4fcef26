/*
 * Gathers a package's remark texts as public strings, along with shopping, option and warning
 * arrays that are private and read through getShopping, getOption and getWarning.
 */
package com.lordetec.smartcare.data;

public class PackageDetailRemark {
    public String package_remark;
    public String passport_remark_ext;
    public String reserve_remark_ext;
    public String shopping_remark_ext;
    public String tour_ready_remark_ext;

    /**
     * Each getter returns its array as held, so callers see null when none was set.
     */
    private PackageDetailRemarkShopping[] shopping;
    public PackageDetailRemarkShopping[] getShopping() { return shopping; }
    private PackageDetailRemarkOption[] option;
    public PackageDetailRemarkOption[] getOption() { return option; }
    private PackageDetailRemarkWarning[] warning;
    public PackageDetailRemarkWarning[] getWarning() { return warning; }

    public String option_remark;
    public String package_contract_ext;
    public String package_include_ext;
    public String package_include_special;
    public String package_not_include_ext;
    public String package_remark_option_remark_ext;
    public String hotel_remark;

    public String sign_code;
}
