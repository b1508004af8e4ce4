package app.billing.db

/**
 * Defaults give a no-argument constructor and a new empty country list per instance. copy() is
 * shallow, so a copied Task shares targetCountryCode, and changing that list changes both.
 */
data class Task(
    //记录ID
    @JvmField var id: Int = 0,
    //任务ID
    @JvmField var taskId: Long = 0,
    // 类型
    @JvmField var type: Int = 0,
    //周期类型
    @JvmField var cycleType: Int = 0,
    //目标性别
    @JvmField var targetGender: Int = 0,
    //目标国家
    @JvmField var targetCountryCode: MutableList<String> = mutableListOf(),
    //频道ID
    @JvmField var channelId: String = "",
    //用户名
    @JvmField var userName: String = "",
    //头像
    @JvmField var photoUrl: String = "",
    //频道介绍
    @JvmField var introduction: String = "",
    //订阅用户数
    @JvmField var subscribeCount: Long = 0,
    //视频ID
    @JvmField var videoId: String = "",
    //视频封面
    @JvmField var videoThumbnail: String = "",
    //视频标题
    @JvmField var videoTitle: String = "",
    //视频时长
    @JvmField var videoLength: Long = 0,
    //视频发布时间
    @JvmField var videoPublishedTime: Long = 0,
    //视频观看人数
    @JvmField var videoViewCount: Long = 0,
    //优先级
    @JvmField var priority: Int = 0,
    //任务奖励金额
    @JvmField var rewards: Int = 0,
    //额外奖励金额
    @JvmField var extraRewards: Int = 0,
    //完成时间
    @JvmField var completedTime: Long = 0,
    //缓存时间
    @JvmField var cacheTime: Long = 0
)
