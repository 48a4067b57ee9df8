/*
 * Holds a company profile (contact, size, industry, scale, address, website, description, images,
 * completeness flag and owning user) and copies it through clone. clone first makes a
 * field-by-field copy with super.clone. It then replaces address and user with the results of
 * their own clone calls and images with a new list, so the copy no longer holds the original's
 * address, user or list objects.
 */
package com.cybenex.carlife.model.recruit;

import com.google.common.collect.Lists;
import com.cybenex.carlife.model.UserModuleBean;

import java.io.Serializable;
import java.util.List;

public class EnterpriseInfoBean implements Serializable, Cloneable {

    public int id;                    // 企业ID
    public int user_id;               // 用户ID
    public String contact_tel;          // 联系电话
    public String contact_name;         // 联系人
    public int size_level_is;         // 规模ID
    public String size_level_title;      // 规模描述
    public String title;              // 企业名称
    public int industry_id;             // 行业ID
    public String industry_name;         // 行业名称
    public int scale_id;
    public String scale_name;
    public Address address;              // 地址
    public String website;            // 公司网址
    public String description;        // 公司介绍
    // 公司相关图片
    public List<String> images = Lists.newArrayList();
    public boolean is_complete;       // 公司资料是否完善
    public UserModuleBean user;               // 用户信息

    @Override
    public String toString() {
        return "EnterpriseInfoBean{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", contact_tel='" + contact_tel + '\'' +
                ", contact_name='" + contact_name + '\'' +
                ", size_level_is=" + size_level_is +
                ", size_level_title='" + size_level_title + '\'' +
                ", title='" + title + '\'' +
                ", industry_id=" + industry_id +
                ", industry_name='" + industry_name + '\'' +
                ", scale_id=" + scale_id +
                ", scale_name='" + scale_name + '\'' +
                ", address=" + address +
                ", website='" + website + '\'' +
                ", description='" + description + '\'' +
                ", images=" + images +
                ", is_complete=" + is_complete +
                ", user=" + user +
                '}';
    }

    @Override
    public EnterpriseInfoBean clone() {
        EnterpriseInfoBean infoBean = null;
        try {
            // Object.clone copies every field, so address, user and images are still shared with
            // the original at this point, until the lines below replace them.
            infoBean = (EnterpriseInfoBean) super.clone();
            if (this.address != null)
                infoBean.address = this.address.clone();
            if (this.user != null)
                infoBean.user = this.user.clone();
            // Copies the elements into a new list, so adding to or removing from either list
            // leaves the other alone; the String elements themselves are shared.
            if (this.images != null)
                infoBean.images = Lists.newArrayList(this.images);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            infoBean = null;
        }
        return infoBean;
    }

}
