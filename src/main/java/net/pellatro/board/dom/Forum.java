package net.pellatro.board.dom;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * A forum of a category, holding its topics.
 */
@Entity
@Table(name = "forum")
public class Forum extends DomEntity
{
	// Every persistence operation cascades to the topics; an empty @OrderBy sorts them by primary key.
	@OneToMany(cascade = {CascadeType.ALL})
	@OrderBy
    private List<Topic> mTopics;

    public Forum( )
    {
        super( );
    }

    /**
     * The list itself is returned, so changing it changes the forum's topics.
     */
    public List<Topic> getTopics( )
    {
        return mTopics;
    }

    /**
     * On a new forum the list is null until the first topic is added; duplicates are not checked.
     */
    public void addTopic( Topic topic )
    {
        if ( mTopics == null )
        {
            mTopics = new ArrayList<Topic>( );
        }
        mTopics.add( topic );
    }
}
