package app.billing.db

/**
 * Every field has a default, so a no-argument constructor exists. Generated equals compares all
 * fields, so two records differing only in id or updateTime are unequal.
 */
data class SearchHistory(
    //记录ID
    @JvmField var id: Long = 0,
    // 类型
    @JvmField var type: Int = 0,
    //查询url
    @JvmField var searchUrl: String = "",
    //频道ID
    @JvmField var channelId: String = "",
    //用户名
    @JvmField var name: String = "",
    //头像
    @JvmField var photo: String = "",
    //高清头像
    @JvmField var hdPhoto: String = "",
    // 频道介绍
    @JvmField var introduction: String = "",
    //订阅用户数
    @JvmField var subscribeCount: Long = 0,
    //第一次视频ID
    @JvmField var videoId: String = "",
    //第一次视频封面
    @JvmField var thumbnail: String = "",
    //第一次视频标题
    @JvmField var title: String = "",
    //第一次视频时长
    @JvmField var length: Long = 0,
    //第一次视频发布时间
    @JvmField var publishedTime: Long = 0,
    //第一次视频观看人数
    @JvmField var viewCount: Long = 0,
    //更新时间
    @JvmField var updateTime: Long = 0
)
