/*
 * Persists and reads CG_Ticket rows through an ORMLite Dao that the constructor builds from the
 * shared DBHelper. Tickets are inserted or deleted one at a time, and the list methods loop over
 * the single-row methods. Tickets are read back either all together or filtered by the userID
 * column. SQLExceptions are caught and printed instead of thrown.
 */
package com.lorleto.wangc.black.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.lorleto.wangc.black.db.DBHelper;
import com.lorleto.wangc.black.db.data.CG_Ticket;

import java.sql.SQLException;
import java.util.List;

/**
 * 收缴罚款单
 */

public class TicketDao {

    private Dao<CG_Ticket, Integer> ticketDao;

    public TicketDao(Context context) {
        DBHelper helper = DBHelper.getInstance(context);
        try {
            ticketDao = helper.getDao(CG_Ticket.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加罚单到数据库
     *
     * @return 创建的条数
     */
    public long addTicket(CG_Ticket ticket) {
        // create returns the number of inserted rows, not the row id; the value stays 0 when the
        // insert throws.
        long id = 0;
        try {
            id = ticketDao.create(ticket);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }

    public void addAllTicket(List<CG_Ticket> ticketList) {
        for (CG_Ticket ticket : ticketList) {
            addTicket(ticket);
        }
    }

    /**
     * 删除某条信息
     */
    public void delete(CG_Ticket ticket) {
        DeleteBuilder<CG_Ticket, Integer> deleteBuilder = ticketDao.deleteBuilder();
        try {
            // Deletes by the generated id only; the other fields of the passed ticket play no part
            // in the match.
            deleteBuilder.where().eq("id", ticket.getId());
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Issues one DELETE per ticket; a delete that fails is printed and the remaining ones still
     * run.
     */
    public void removeAll(List<CG_Ticket> ticketList) {
        for (CG_Ticket ticket : ticketList) {
            delete(ticket);
        }
    }

    /**
     * 查询表内所有内容
     */
    public List<CG_Ticket> findAll() {
        List<CG_Ticket> ticketList = null;
        try {
            ticketList = ticketDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return ticketList;
    }

    /**
     * 通过用户获取
     */
    public List<CG_Ticket> findAllByUserID(String userID) {
        List<CG_Ticket> ticketList = null;
        try {
            // Returns null when the query fails.
            ticketList = ticketDao.queryBuilder().where().eq("userID", userID).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ticketList;
    }
}
