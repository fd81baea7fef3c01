/*
 * A JPA entity for a board holding an ordered list of categories, stored in the board table with a
 * unique title and found by a named title query.
 */
package net.pellatro.board.dom;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "board",
		uniqueConstraints =
			@UniqueConstraint(columnNames={"title"})
)
@NamedQueries(
		{
			// Parameter 1 is used as a LIKE pattern, so a caller's wildcards widen the match.
			@NamedQuery(name = "board", query = "select board from Board board where board.mTitle LIKE ?1")
		}
)
public class Board extends DomEntity
{
	// Every persistence operation on a board cascades to its categories, and an empty @OrderBy
	// sorts them by primary key.
	@OneToMany(cascade = {CascadeType.ALL})
	@OrderBy
    private List<Category> mCategories;

    public Board( )
    {
        super( );
    }

    public void setCategories( List<Category> categories )
    {
        mCategories = categories;
    }

    public List<Category> getCategories( )
    {
        return mCategories;
    }

    public void addCategory( Category category )
    {
        List<Category> categories = getCategories( );
        // A fresh board has no list yet, so the first add creates one.
        if ( categories == null )
        {
            categories = new ArrayList<Category>( );
        }
        categories.add( category );
        setCategories( categories );
    }
}
