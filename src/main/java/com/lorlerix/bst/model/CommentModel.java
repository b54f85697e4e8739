/*
 * Models a two-level comment thread: CommentModel wraps the count and the CommentListBean rows,
 * and each row carries its own ListBean replies. The nesting stops there, since ListBean holds no
 * list of its own. Every getter returns the stored field itself, so any list it hands out is the
 * model's own, and edits through it show up in the model.
 */
package com.lorlerix.bst.model;

import java.util.List;

/**
 * A page of comments: total is the full comment count, comment_list the top-level comments,
 * each with its replies in list.
 */
public class CommentModel
{
    /**
     * A long, while the row ids are int. Because it counts every comment and not just this page,
     * it can differ from comment_list.size().
     */
    private long total;
    /**
     * Stays null until setComment_list is called, so code reading an empty page should check for
     * null as well as for size zero.
     */
    private List<CommentListBean> comment_list;

    public long getTotal()
    {
        return total;
    }

    public void setTotal(long total)
    {
        this.total = total;
    }

    public List<CommentListBean> getComment_list()
    {
        return comment_list;
    }

    public void setComment_list(List<CommentListBean> comment_list)
    {
        this.comment_list = comment_list;
    }

    /**
     * A top-level comment. isLike is 0 or 1 and like the like count, both changed locally after a
     * like tap; status "1" marks an accepted answer.
     */
    public static class CommentListBean
    {
        /**
         * Numeric, unlike userId, which is text, so matching a comment to its author goes through
         * userId as a String.
         */
        private int id;
        private String userId;
        private String name;
        private String avatar;
        private String content;
        private String time;
        /**
         * A plain int with no range check; it reads 0 when never set.
         */
        private int level;
        /**
         * The like count and the isLike flag are set separately, so a local like must update both:
         * for example isLike 0 to 1 together with like 4 to 5.
         */
        private int like;
        /**
         * An int flag, while status below is a String flag, so the checks differ: compare isLike
         * with 1 but status with "1".
         */
        private int isLike;
        /**
         * Null when the field was not set, so compare it as "1".equals(status) to avoid a
         * NullPointerException.
         */
        private String status;
        private List<ListBean> list;

        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public String getUserId()
        {
            return userId;
        }

        public void setUserId(String userId)
        {
            this.userId = userId;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getAvatar()
        {
            return avatar;
        }

        public void setAvatar(String avatar)
        {
            this.avatar = avatar;
        }

        public String getContent()
        {
            return content;
        }

        public void setContent(String content)
        {
            this.content = content;
        }

        public String getTime()
        {
            return time;
        }

        public void setTime(String time)
        {
            this.time = time;
        }

        public int getLevel()
        {
            return level;
        }

        public void setLevel(int level)
        {
            this.level = level;
        }

        public int getLike()
        {
            return like;
        }

        /**
         * Takes any int, including negatives: an unlike applied to a count of 0 stores -1 unless
         * the caller guards against it.
         */
        public void setLike(int like)
        {
            this.like = like;
        }

        public int getIsLike()
        {
            return isLike;
        }

        public void setIsLike(int isLike)
        {
            this.isLike = isLike;
        }

        public String getStatus()
        {
            return status;
        }

        public void setStatus(String status)
        {
            this.status = status;
        }

        public List<ListBean> getList()
        {
            return list;
        }

        public void setList(List<ListBean> list)
        {
            this.list = list;
        }

        /**
         * A reply under a comment: name replied to replies (a name) with content; parentId is the
         * id of the comment it belongs to, id the reply's own id.
         */
        public static class ListBean
        {
            private int id;
            /**
             * An int like CommentListBean.id, so a reply is matched to its comment by comparing
             * these two ints.
             */
            private int parentId;
            private String name;
            private String replies;
            private String content;

            public int getId()
            {
                return id;
            }

            public void setId(int id)
            {
                this.id = id;
            }

            public int getParentId()
            {
                return parentId;
            }

            public void setParentId(int parentId)
            {
                this.parentId = parentId;
            }

            public String getName()
            {
                return name;
            }

            public void setName(String name)
            {
                this.name = name;
            }

            public String getReplies()
            {
                return replies;
            }

            public void setReplies(String replies)
            {
                this.replies = replies;
            }

            public String getContent()
            {
                return content;
            }

            public void setContent(String content)
            {
                this.content = content;
            }
        }
    }
}
