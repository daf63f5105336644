/*
 * Holds a sort option's display name and numeric id, filled by constructor or directly.
 */
package com.pelvatix.bean

/*
 * 商品排序实体类
 */
class GoodsSortBean {

    //筛选条件名字
    var columnName: String = ""

    //筛选字段id
    var id: Int = 0

    constructor(columnName: String, id: Int) {
        this.columnName = columnName
        this.id = id
    }

    constructor()

}
