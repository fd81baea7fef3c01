/*
 * Persists a forum topic with its posts and a summary of its latest post: author, date, id and
 * reply count. addPost and removePost change the post list and then call updateLastPost, so the
 * summary matches the list only when posts go through them. The named queries list a forum's
 * non-hidden topics, locked first then newest, and find the topic holding a post.
 */
package net.pellatro.board.dom;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

@Entity
@NamedQueries({
	@NamedQuery(name = "topics_for_forum", query = "select topic from Forum forum, IN (forum.mTopics) topic WHERE forum.mId = ?1 and topic.mState <> 'hidden' ORDER BY topic.mLocked DESC,topic.mLastPostDate DESC"),
	@NamedQuery(name = "topic_for_post", query = "select topic from Topic topic, IN (topic.mPosts) post where post.mId = ?1") })
@Table(name = "topic")
public class Topic extends DomEntity {
	// Cascading all operations saves and deletes posts with their topic; @OrderBy with no value
	// sorts them by primary key.
	@OneToMany(cascade = { CascadeType.ALL }, fetch = FetchType.LAZY)
	@OrderBy
	private List<Post> mPosts;
	private String mLastPostAuthor;
	private Date mLastPostDate;
	private long mLastPostId;
	private int mNumReplies;

	public void addPost(Post post) {
		if (this.mPosts == null) {
			this.mPosts = new ArrayList<Post>();
		}

		this.mPosts.add(post);
		this.updateLastPost(post);
	}

	public void removePost(Post post) {
		if (this.mPosts != null && this.mPosts.contains(post)) {
			this.mPosts.remove(post);
			// The list's final element becomes the latest post; when none remain, null clears the
			// summary and zeroes the reply count.
			Post last = null;
			if (this.mPosts.size() > 0) {
				last = this.mPosts.get(this.mPosts.size() - 1);
			}
			updateLastPost(last);
		}
	}

	public void setPosts(List<Post> posts) {
		this.mPosts = posts;
	}

	public List<Post> getPosts() {
		return mPosts;
	}

	public String getLastPostAuthor() {
		return mLastPostAuthor;
	}

	public void setLastPostAuthor(String lastPostAuthor) {
		mLastPostAuthor = lastPostAuthor;
	}

	public Date getLastPostDate() {
		return mLastPostDate;
	}

	public void setLastPostDate(Date lastPostDate) {
		mLastPostDate = lastPostDate;
	}

	public void setNumReplies(int numReplies) {
		mNumReplies = numReplies;
	}

	public int getNumReplies() {
		return mNumReplies;
	}

	public long getLastPostId() {
		return mLastPostId;
	}

	public void setLastPostId(long lastPostId) {
		this.mLastPostId = lastPostId;
	}

	public void updateLastPost(Post post) {
		if (post == null) {
			mLastPostAuthor = null;
			mLastPostDate = null;
			mLastPostId = 0;
			mNumReplies = 0;
		} else {
			mLastPostAuthor = post.getCreatedBy();
			mLastPostDate = post.getCreated() == null ? new Date() : post.getCreated();
			mLastPostId = post.getId();
			// The first post is not a reply, so three posts give two replies; mPosts must already
			// be non-null here.
			mNumReplies = (this.mPosts.size() - 1);
		}
	}
}
