/*
 * A greenDAO entity with one row per download task. It is keyed by an auto-increment id, and a
 * unique index on downloadId stops two rows from sharing a task id. It holds the folder code, the
 * video flag, status and byte counters, the owning user, the course and catalog placement used to
 * group downloads, shop details, the creation time and a checked flag for list editing. The
 * constructors and accessors follow greenDAO's entity pattern, with one getter and one setter per
 * column.
 */
package com.talrivel.saas.course96k.download.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 下载记录：每个下载的章节一条。
 */
@Entity
public class OwnDownloadInfo {
    /**
     * Null until the row is inserted; greenDAO then assigns the auto-increment key.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * 下载任务ID，一个章节一个
     */
    @Unique
    private String downloadId;
    /**
     * 视频码，下载文件保存在 Const96k.DOWNLOAD_PATH 下的同名目录
     */
    private String url;
    /**
     * true 视频，false 音频
     */
    private boolean video;
    /**
     * 下载状态，见 Cons.STATUS_*
     */
    private int status;
    /**
     * 下载进度 0-100
     */
    private int progress;
    /**
     * 文件总大小(字节)
     */
    private long totalSize;
    /**
     * 已下载大小(字节)
     */
    private long downloadSize;
    /**
     * 用户ID
     */
    private long userId;
    /**
     * 课程ID(套餐内为所属课程)
     */
    private int courseId;
    /**
     * 购买的课程(套餐)ID
     */
    private int buyCourseId;
    /**
     * 课程名称
     */
    private String courseName;
    /**
     * 课程封面
     */
    private String courseImg;
    /**
     * 章节ID
     */
    private int catalogId;
    /**
     * 章节名称
     */
    private String catalogName;
    /**
     * 章节在目录中的索引
     */
    private int catalogIndex;
    /**
     * 父章节ID，一级章节为0
     */
    private int parentCatalogId;
    /**
     * 父章节名称
     */
    private String parentCatalogName;
    /**
     * 父章节索引，一级章节为-1
     */
    private int parentCatalogIndex;
    /**
     * 素材ID
     */
    private int materialId;
    /**
     * 下载中列表编辑时是否选中
     */
    private boolean checked;
    /**
     * 店铺名称
     */
    private String shopName;
    /**
     * 店铺地址
     */
    private String shopUrl;
    /**
     * 加入下载的时间(毫秒)
     */
    private long createTime;

    /**
     * Arguments follow the field order. Swapping two arguments of the same type, such as courseId
     * and buyCourseId or the catalog ints, still compiles but fills the wrong columns.
     */
    public OwnDownloadInfo(Long id, String downloadId, String url, boolean video, int status, int progress, long totalSize, long downloadSize, long userId, int courseId, int buyCourseId, String courseName, String courseImg, int catalogId, String catalogName, int catalogIndex, int parentCatalogId, String parentCatalogName, int parentCatalogIndex, int materialId, boolean checked, String shopName, String shopUrl, long createTime) {
        this.id = id;
        this.downloadId = downloadId;
        this.url = url;
        this.video = video;
        this.status = status;
        this.progress = progress;
        this.totalSize = totalSize;
        this.downloadSize = downloadSize;
        this.userId = userId;
        this.courseId = courseId;
        this.buyCourseId = buyCourseId;
        this.courseName = courseName;
        this.courseImg = courseImg;
        this.catalogId = catalogId;
        this.catalogName = catalogName;
        this.catalogIndex = catalogIndex;
        this.parentCatalogId = parentCatalogId;
        this.parentCatalogName = parentCatalogName;
        this.parentCatalogIndex = parentCatalogIndex;
        this.materialId = materialId;
        this.checked = checked;
        this.shopName = shopName;
        this.shopUrl = shopUrl;
        this.createTime = createTime;
    }

    /**
     * Creates a blank row to be filled by setters; id stays null until the row is inserted.
     */
    public OwnDownloadInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDownloadId() {
        return this.downloadId;
    }

    /**
     * The value must stay unique across rows, or the unique index rejects the write.
     */
    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Changing this points the row at a different folder under the download path. The player
     * treats that folder's existence as a finished download.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * false means audio, so any download that is not video counts as audio.
     */
    public boolean isVideo() {
        return this.video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Takes a Cons.STATUS_* value; any int is stored without a check.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Stored as given and not derived from the byte counters here. Callers keep it in step with
     * them: 30 of 120 bytes downloaded gives 25.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    /**
     * Size in bytes; together with downloadSize it gives the share downloaded.
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return this.downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getUserId() {
        return this.userId;
    }

    /**
     * Rows for several users can sit in one table and are told apart by this column.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getCourseId() {
        return this.courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getBuyCourseId() {
        return this.buyCourseId;
    }

    /**
     * For a package this differs from courseId, which names the course inside the package.
     */
    public void setBuyCourseId(int buyCourseId) {
        this.buyCourseId = buyCourseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseImg() {
        return this.courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public int getCatalogId() {
        return this.catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return this.catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getCatalogIndex() {
        return this.catalogIndex;
    }

    public void setCatalogIndex(int catalogIndex) {
        this.catalogIndex = catalogIndex;
    }

    public int getParentCatalogId() {
        return this.parentCatalogId;
    }

    public void setParentCatalogId(int parentCatalogId) {
        this.parentCatalogId = parentCatalogId;
    }

    public String getParentCatalogName() {
        return this.parentCatalogName;
    }

    public void setParentCatalogName(String parentCatalogName) {
        this.parentCatalogName = parentCatalogName;
    }

    public int getParentCatalogIndex() {
        return this.parentCatalogIndex;
    }

    public void setParentCatalogIndex(int parentCatalogIndex) {
        this.parentCatalogIndex = parentCatalogIndex;
    }

    public int getMaterialId() {
        return this.materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public boolean isChecked() {
        return this.checked;
    }

    /**
     * Stored as a column like the others, so a selection stays in the database until it is
     * cleared.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getShopName() {
        return this.shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopUrl() {
        return this.shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    /**
     * Milliseconds, so a System.currentTimeMillis value fits. Sorting rows by it gives the order
     * in which they were added.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
