package com.cybenex.carlife.model.forum;

import com.cybenex.carlife.model.recruit.PagerBean;

/**
 * The pager ("paper") of a paged list: the same fields as PagerBean.
 */
public class ForumPaper extends PagerBean {
}
