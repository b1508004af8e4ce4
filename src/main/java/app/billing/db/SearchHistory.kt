package app.billing.db

/**
 * Every field has a default, so a no-argument constructor exists. Generated equals compares all
 * fields, so two records differing only in id or updateTime are unequal.
 */
data class SearchHistory(
    //记录ID
    var id: Long = 0,
    // 类型
    var type: Int = 0,
    //查询url
    var searchUrl: String = "",
    //频道ID
    var channelId: String = "",
    //用户名
    var name: String = "",
    //头像
    var photo: String = "",
    //高清头像
    var hdPhoto: String = "",
    // 频道介绍
    var introduction: String = "",
    //订阅用户数
    var subscribeCount: Long = 0,
    //第一次视频ID
    var firstVideoId: String = "",
    //第一次视频封面
    var firstThumbnail: String = "",
    //第一次视频标题
    var firstTitle: String = "",
    //第一次视频时长
    var firstLength: Long = 0,
    //第一次视频发布时间
    var firstPublishedTime: Long = 0,
    //第一次视频观看人数
    var firstViewCount: Long = 0,
    //更新时间
    var updateTime: Long = 0
)
