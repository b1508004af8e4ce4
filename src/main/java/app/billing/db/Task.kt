package app.billing.db

/**
 * Defaults give a no-argument constructor and a new empty country list per instance. copy() is
 * shallow, so a copied Task shares targetCountryCode, and changing that list changes both.
 */
data class Task(
    //记录ID
    var id: Int = 0,
    //任务ID
    var taskId: Long = 0,
    // 类型
    var type: Int = 0,
    //周期类型
    var cycleType: Int = 0,
    //目标性别
    var targetGender: Int = 0,
    //目标国家
    var targetCountryCode: MutableList<String> = mutableListOf(),
    //频道ID
    var channelId: String = "",
    //用户名
    var userName: String = "",
    //头像
    var photoUrl: String = "",
    //频道介绍
    var introduction: String = "",
    //订阅用户数
    var subscribeCount: Long = 0,
    //视频ID
    var videoId: String = "",
    //视频封面
    var videoThumbnail: String = "",
    //视频标题
    var videoTitle: String = "",
    //视频时长
    var videoLength: Long = 0,
    //视频发布时间
    var videoPublishedTime: Long = 0,
    //视频观看人数
    var videoViewCount: Long = 0,
    //优先级
    var priority: Int = 0,
    //任务奖励金额
    var rewards: Int = 0,
    //额外奖励金额
    var extraRewards: Int = 0,
    //完成时间
    var completedTime: Long = 0,
    //缓存时间
    var cacheTime: Long = 0
)
